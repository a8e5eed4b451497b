/*
 * Searches products by keyword and keeps a search history without repeats in shared preferences,
 * stored as one comma-joined string under SpKeys.HISTORY_KEY. The in-memory history list mirrors
 * that string: getDataFromLocal rebuilds it after each new search, and a swipe-delete removes an
 * entry and writes the rest back. Two tab labels switch between the swipeable history list and the
 * XListView of results. Running a search or tapping a history entry hands the keyword to
 * SearchResultView to fill the results list. onCreate must find the views before wiring the
 * history list, and must create the adapter before loading saved entries into it.
 */
package com.dramedex.baoking.represention;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.SwipeAdapter;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.commonfeature.customview.SearchResultView;
import com.dramedex.baoking.utility.SpKeys;
import com.dramedex.baoking.utility.SpUtil;
import com.dramedex.baoking.utility.ToastUtil;
import com.dramedex.baoking.utility.Utility;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenu;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuCreator;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuItem;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuListView;
import com.dramedex.baoking.widgate.xlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaoKingBaseWithActionBarActivity implements
		View.OnClickListener {
	private EditText et_search;
	private TextView tv_search_history;
	private TextView tv_search_result;
	private SwipeMenuListView smlv_history;
	private SwipeMenuCreator creator;
	/**
	 * Filled in place rather than replaced, and given to SwipeAdapter when the adapter is created.
	 */
	private List<String> history = new ArrayList<String>();
	private SwipeAdapter historyAdapter;
	private XListView xlv_search_product_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		initialView();
		initialHistory();
		getDataFromLocal();

		iv_like.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);
	}

	/**
	 * 读取本地缓存的搜索历史记录
	 */
	private void getDataFromLocal() {
		String keyWord = SpUtil.getStringValue(SpKeys.HISTORY_KEY, "");
		// An empty or missing stored value leaves the current list untouched, so entries already
		// shown stay until a non-empty value is read.
		if (!TextUtils.isEmpty(keyWord)) {
			List<String> keyWords = new ArrayList<String>(
					Arrays.asList(keyWord.split(",")));
			history.clear();
			history.addAll(keyWords);
			historyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 搜索按钮
	 * 
	 * @param v
	 */
	public void search(View v) {
		String keyWord = et_search.getText().toString();
		if (TextUtils.isEmpty(keyWord)) {
			ToastUtil.show("请输入要搜索的关键字");
			return;
		} else {
			String historyKey = SpUtil.getStringValue(SpKeys.HISTORY_KEY, "");
			// The first keyword becomes the whole string, and later ones are appended after a
			// comma.
			if (TextUtils.isEmpty(historyKey)) {
				historyKey = keyWord;
			} else {
				// A keyword is added unless it is already one of the stored entries.
				if (!Arrays.asList(historyKey.split(",")).contains(keyWord)) {
					historyKey = historyKey + "," + keyWord;
				}
			}
			// The shown history list is rebuilt from the stored string.
			SpUtil.putStringValue(SpKeys.HISTORY_KEY, historyKey);
			getDataFromLocal();

			// Results are loaded here without a call to setSearchResultStyle, unlike the
			// history-entry click, which switches tabs first.
			SearchResultView searchResultView = new SearchResultView(mContext,
					xlv_search_product_list, keyWord);
			searchResultView.showSearchResult();
		}
	}

	/**
	 * 取消关键字输入
	 * 
	 * @param v
	 */
	public void cancelKeyword(View v) {
		et_search.setText("");
	}

	/**
	 * 初始化搜索历史记录
	 */
	private void initialHistory() {
		// Must run first because it creates both the adapter and the menu creator used just below.
		initialHistoryController();

		smlv_history.setMenuCreator(creator);
		smlv_history
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The entry is dropped from memory first, then the stored string is
						// replaced with the remaining entries, so the next load shows the
						// shortened history.
						history.remove(position);
						String newHistory = Utility.listToString(history);
						SpUtil.remove(SpKeys.HISTORY_KEY);
						SpUtil.putStringValue(SpKeys.HISTORY_KEY, newHistory);
						historyAdapter.notifyDataSetChanged();
						// Only this deletion path hides the list when it becomes empty;
						// setSearchHistoryStyle makes it visible again.
						if (history.size() == 0) {
							smlv_history.setVisibility(View.GONE);
						}
					}
				});

		smlv_history.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}
		});

		smlv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped entry is searched as it stands and is not added to the stored history
				// again.
				String keyWord = historyAdapter.getItem(position);
				setSearchResultStyle();

				SearchResultView searchResultView = new SearchResultView(mContext,
						xlv_search_product_list, keyWord);
				searchResultView.showSearchResult();
			}
		});
	}

	/**
	 * 初始化搜索记录控制器
	 */
	private void initialHistoryController() {
		historyAdapter = new SwipeAdapter(mContext, history);// 搜索历史记录适配器
		smlv_history.setAdapter(historyAdapter);
		creator = new SwipeMenuCreator() {
			// 创建滑动按钮
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// Each row gets a single delete action, 90 dp wide, with a fixed background colour
				// and a delete icon.
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 63,
						0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.mipmap.common_ico_delete_pressed);
				menu.addMenuItem(deleteItem);
			}
		};
	}

	/**
	 * 初始化控件
	 */
	private void initialView() {
		et_search = (EditText) findViewById(R.id.et_search);
		View searchResultView = findViewById(R.id.ic_search_result);
		tv_search_history = (TextView) searchResultView.findViewById(R.id.tv_search_history);
		tv_search_result = (TextView) searchResultView.findViewById(R.id.tv_search_result);
		tv_search_history.setOnClickListener(this);
		tv_search_result.setOnClickListener(this);
		smlv_history = (SwipeMenuListView) searchResultView.findViewById(R.id.smlv_history);

		xlv_search_product_list = (XListView) searchResultView.findViewById(R.id.xlv_search_product_list);
	}

	// 将dp转换成px
	private int dp2px(int dp) {
		// applyDimension multiplies by the screen density and the cast drops any fraction: 90 dp
		// gives 180 px at density 2.0 and 135 px at 1.5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onClick(View v) {
		// The two ids differ, so at most one branch runs, and clicks on other views do nothing.
		if (v.getId() == R.id.tv_search_history) {
			setSearchHistoryStyle();
		}
		if (v.getId() == R.id.tv_search_result) {
			setSearchResultStyle();
		}
	}

	/**
	 * This and setSearchResultStyle mirror each other: the chosen tab gets the selected drawable
	 * and white text, the other tab gets the plain drawable and the common font colour, and only
	 * the matching list stays visible.
	 */
	private void setSearchHistoryStyle() {
		tv_search_history.setBackground(mContext.getResources()
				.getDrawable(R.drawable.shape_search_btn_selected_right));
		tv_search_result.setBackground(mContext.getResources()
				.getDrawable(R.drawable.shape_search_btn_org_left));
		xlv_search_product_list.setVisibility(View.GONE);
		smlv_history.setVisibility(View.VISIBLE);

		tv_search_history.setTextColor(mContext.getResources().getColor(
				R.color.white));
		tv_search_result.setTextColor(mContext.getResources().getColor(
				R.color.font_common));
	}

	private void setSearchResultStyle() {
		tv_search_history.setBackground(mContext.getResources()
				.getDrawable(R.drawable.shape_search_btn_org_right));
		tv_search_result.setBackground(mContext.getResources()
				.getDrawable(R.drawable.shape_search_btn_selected_left));
		xlv_search_product_list.setVisibility(View.VISIBLE);
		smlv_history.setVisibility(View.GONE);

		tv_search_result.setTextColor(mContext.getResources().getColor(R.color.white));
		tv_search_history.setTextColor(mContext.getResources().getColor(R.color.font_common));
	}
}
