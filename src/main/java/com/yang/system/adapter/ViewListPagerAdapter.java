/*
 * Pages through a fixed list of views that are already built. instantiateItem adds the view at a
 * position to the pager and returns that same view as the page key. isViewFromObject can therefore
 * match pages by identity, and destroyItem removes the view found at that position. A null list
 * gives zero pages, and no page state is saved or restored.
 */
package com.yang.system.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {

	private List views;

	public ViewListPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.views.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return null != views ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}
}
