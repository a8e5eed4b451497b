package com.dramedex.baoking.widgate.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramedex.baoking.R;

/**
 * ListView with a pull-down header (row 0, so data rows start at position 1) and a load-more
 * footer. The footer loads when the last row shows or when it is tapped, once until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private TextView header;
	private TextView footer;
	private int headerHeight;
	private int refreshHeight;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;
	private String footerText = "点击加载更多";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = newRowText(context);
		addHeaderView((View) header.getParent(), null, false);
		footer = newRowText(context);
		footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		View footerRow = (View) footer.getParent();
		footerRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerRow, null, false);
		setHeaderHeight(0);
		setPullLoadEnable(false);
		setOnScrollListener(this);
	}

	// The text sits in a LinearLayout, so a height of 0 (or GONE) really hides the row.
	private TextView newRowText(Context context) {
		LinearLayout row = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(getResources().getColor(R.color.font_common));
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			stopRefresh();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		loading = false;
		footer.setText(footerText);
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setFooterText(String text) {
		footerText = text;
		if (!loading) {
			footer.setText(text);
		}
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(footerText);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		if (!refreshing) {
			header.setText(headerHeight >= refreshHeight ? "松开立即刷新" : "下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || dy > 0)) {
				setHeaderHeight(headerHeight + (int) (dy / 2));
				if (headerHeight > 0) {
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pullRefreshEnable && !refreshing && headerHeight >= refreshHeight && listener != null) {
				refreshing = true;
				setHeaderHeight(refreshHeight);
				header.setText("正在刷新...");
				listener.onRefresh();
			} else if (!refreshing && headerHeight > 0) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	// A tap on the footer row reaches here when the list dispatches it as an item click.
	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (position >= getCount() - getFooterViewsCount()) {
			startLoadMore();
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Posted, because onScroll also runs inside layout.
		if (pullLoadEnable && !loading && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			post(new Runnable() {
				@Override
				public void run() {
					startLoadMore();
				}
			});
		}
	}
}
