/*
 * Hands a ViewPager the views given to setList. instantiateItem attaches the view at a position
 * and destroyItem detaches it, so the same view objects are reused and never rebuilt.
 */
package com.dramedex.baoking.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views, one page per view.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> list;

	public void setList(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Before setList is called the count is 0, so the pager asks for no pages.
		return list != null ? list.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough
		// here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
