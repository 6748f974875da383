/*
 * Shows a fixed list of views as ViewPager pages. Each page's key object is the view itself, added
 * to the container when the pager asks for its position and removed when the pager lets it go.
 */
package com.gh.idiom.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter over a list of ready-made page views.
 */
public class PageAdapter extends PagerAdapter {
	private List<View> mListViews;

	public PageAdapter(List<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only for the same instance, since instantiateItem returns the view itself as the
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// A view must not already have a parent, or addView throws.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
