/*
 * Project's own copy of the PullToRefresh 2.1.1 LoadingLayoutProxy (built in place of the library's file): it hands
 * each setting on to every loading layout it holds, and adds the header and last-updated text colours.
 */
package com.handmark.pulltorefresh.library;

import java.util.HashSet;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class LoadingLayoutProxy implements ILoadingLayout {

	private final HashSet<LoadingLayout> mLoadingLayouts = new HashSet<LoadingLayout>();

	LoadingLayoutProxy() {
	}

	public void addLayout(LoadingLayout layout) {
		if (null != layout) {
			mLoadingLayouts.add(layout);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setLastUpdatedLabel(label);
		}
	}

	public void setLoadingDrawable(Drawable drawable) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setLoadingDrawable(drawable);
		}
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setRefreshingLabel(refreshingLabel);
		}
	}

	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setPullLabel(label);
		}
	}

	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setReleaseLabel(label);
		}
	}

	public void setTextTypeface(Typeface tf) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setTextTypeface(tf);
		}
	}

	/**
	 * The public PullToRefresh ILoadingLayout and LoadingLayoutProxy have no text-colour setters.
	 * This one and setLastUpdatedColor exist only here, and they pass the resource id on to each
	 * layout held.
	 */
	public void setHeaderTextColor(int colorResId) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setHeaderTextColor(colorResId);
		}
	}

	public void setLastUpdatedColor(int colorResId) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setLastUpdatedColor(colorResId);
		}
	}

	static void setTextColor(View layout, int textViewId, int colorResId) {
		TextView text = (TextView) layout.findViewById(textViewId);
		if (null != text) {
			text.setTextColor(layout.getResources().getColorStateList(colorResId));
		}
	}
}
