/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the View
 * itself, so isViewFromObject is an identity check. instantiateItem adds the view at the given
 * position to the ViewPager and returns it, and destroyItem removes that same view. The update
 * callbacks do nothing, and no page state is saved or restored.
 */
package com.zallenex.deepuninstaller;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

	private List views;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public final void finishUpdate(View arg0) {
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public final Parcelable saveState() {
		// Returning null means no adapter state is persisted for the pager to restore later.
		return null;
	}

	@Override
	public final void startUpdate(View arg0) {
	}
}
