/*
 * Keeps SystemSetActivity's tab highlight matched to swipes by calling highlightTab when page 0 or
 * 1 is selected; the scroll callbacks do nothing and other positions are ignored.
 */
package com.yang.system.ui;

import android.support.v4.view.ViewPager;

final class SystemSetPageListener implements ViewPager.OnPageChangeListener {
final SystemSetActivity activity;

SystemSetPageListener(SystemSetActivity systemSetActivity)
{
	super();
	activity=systemSetActivity;
}
@Override
public final void onPageScrollStateChanged(int position)
{
}
@Override
public final void onPageScrolled(int i, float f, int k)
{
}
@Override
public final void onPageSelected(int position)
{
	switch(position){
	case 0:
		activity.highlightTab(0);
		break;
	case 1:
		activity.highlightTab(1);
		break;
		default:
		break;
	}
}
}
