/*
 * Project's own copy of the PullToRefresh 2.1.1 ILoadingLayout interface (built in place of the library's file), with
 * the two colour setters that the app's screens call and the served library lacks.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);

	/**
	 * Colour of the pull / release / refreshing label; colorResId is a colour resource id. A loading layout colours its
	 * own label, the proxy every layout it holds.
	 */
	public default void setHeaderTextColor(int colorResId) {
		LoadingLayoutProxy.setTextColor((View) this, R.id.pull_to_refresh_text, colorResId);
	}

	/** Colour of the last-updated label under it; colorResId is a colour resource id. */
	public default void setLastUpdatedColor(int colorResId) {
		LoadingLayoutProxy.setTextColor((View) this, R.id.pull_to_refresh_sub_text, colorResId);
	}
}
