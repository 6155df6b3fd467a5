package com.yang.system.ui;

import android.support.v4.view.ViewPager;

import com.yang.accelerator.R;

final class SystemOneStartPageListener implements ViewPager.OnPageChangeListener {
    final SystemOneStartActivity activity;

    SystemOneStartPageListener(SystemOneStartActivity systemonestartactivity)
    {
        super();
        activity=systemonestartactivity;
    }
    @Override
    public final void onPageScrollStateChanged(int flag)
    {
    }
    @Override
    public final void onPageScrolled(int i, float f, int k)
    {
    }
    /**
     * Keeps the dots, currentPage and button labels in step with the shown page. Page 3 is the
     * last one and shows the start label.
     */
    @Override
    public final void onPageSelected(int position)
    {
        activity.highlightDot(position);
        activity.currentPage=position;
        if(position==3){
            activity.leftButton.setBackgroundResource(R.drawable.yang_one_btpre);
            activity.leftButton.setText("跳  过");
            activity.rightButton.setText("开始使用");
            // On the last page the skip button stops taking clicks, so only the right button can
            // leave; back on an earlier page it takes them again.
            activity.leftButton.setClickable(false);
        }else{
            activity.leftButton.setBackgroundResource(R.drawable.yang_one_btnor);
            activity.leftButton.setText("跳  过");
            activity.rightButton.setText("下一个");
            activity.leftButton.setClickable(true);
        }
    }
}
