/*
 * Builds a row of tab TextViews inside the scroll view from a title list and keeps exactly one tab
 * marked. setTitleList creates the inner LinearLayout on first use and rebuilds the tabs. A tap
 * changes the page only after setViewPager has been called, and buttonSelected needs setTitleList
 * to have run first.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;

import java.util.List;

/**
 * Tab strip over a ViewPager: one TextView per title. A tap shows that page; the pager's page
 * listener calls buttonSelected to mark the tab and scroll it into view.
 */
public class PluginScrollView extends HorizontalScrollView {

	private LinearLayout tabLayout;
	private ViewPager viewPager;

	public PluginScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setTitleList(List<String> titleList) {
		// The layout is created once because a HorizontalScrollView may hold only one direct
		// child. Later calls clear the old tabs and reuse it.
		if (tabLayout == null) {
			tabLayout = new LinearLayout(getContext());
			addView(tabLayout);
		}
		tabLayout.removeAllViews();
		// Each tab is at least the screen width divided by the tab count, so a few titles fill the
		// screen and many titles scroll. For example, 1080 px and 4 titles gives 270 px. Math.max
		// avoids a division by zero when the list is empty.
		int tabWidth = getResources().getDisplayMetrics().widthPixels / Math.max(1, titleList.size());
		// This is 10 dp in pixels, for example 30 px at density 3.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < titleList.size(); i++) {
			// A final copy of the index lets each click listener keep its own tab number.
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(titleList.get(i));
			tab.setTextSize(16);
			tab.setGravity(Gravity.CENTER);
			tab.setMinWidth(tabWidth);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(page);
					}
				}
			});
			tabLayout.addView(tab);
		}
		// The first tab is marked as soon as the tabs are built.
		buttonSelected(0);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void buttonSelected(int page) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			// Only the tab whose index equals page gets the selected state and the theme colour.
			// Every other tab is reset.
			tab.setSelected(i == page);
			tab.setTextColor(getResources().getColor(i == page ? R.color.base_theme_color : R.color.font_common));
		}
		View tab = tabLayout.getChildAt(page);
		// A page past the last tab makes getChildAt return null, so no scrolling happens.
		if (tab != null) {
			// This centres the tab by subtracting half the leftover width from its left edge. A
			// 270 px tab at left 540 in a 1080 px view scrolls to 540 - 405 = 135.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}
}
