/*
 * Runs a paged keyword search and binds the results into an XListView, loading ten items per
 * request and adding further pages on pull-up. showSearchResult wires the list and fetches page
 * one. onLoadMore advances pageIndex before each request, and loadFailed steps it back when a
 * request fails. A successful response appends or replaces rows in productList, which the adapter
 * shares, then recomputes totalPage from the reported total count to decide whether pull-up
 * loading stays on.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dramedex.baoking.adpater.PartProductListAdapter;
import com.dramedex.baoking.bean.ProductKeyEntity;
import com.dramedex.baoking.model.ProductInfo;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.ProductKeyProxy;
import com.dramedex.baoking.represention.PartDetailMainActivity;
import com.dramedex.baoking.utility.ArgKey;
import com.dramedex.baoking.utility.ToastUtil;
import com.dramedex.baoking.utility.Utility;
import com.dramedex.baoking.widgate.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView implements XListView.IXListViewListener {

	private XListView listView;

	private PartProductListAdapter partListAdapter;

	/**
	 * Backing list shared with partListAdapter; changes to it show only after
	 * notifyDataSetChanged.
	 */
	private List<ProductInfo> productList = new ArrayList<ProductInfo>();

	/**
	 * Total number of matches reported by the last successful response.
	 */
	private int count;

	/**
	 * One-based page number of the request in flight or last loaded.
	 */
	private int pageIndex = 1;

	private int totalPage;

	private Context mContext;

	private String keyWord;

	public SearchResultView(Context mContext, XListView listView, String keyword) {
		this.mContext = mContext;
		this.listView = listView;
		this.keyWord = keyword;
	}

	/**
	 * Must be the first call: initialListView creates the adapter that bindProduct later notifies.
	 */
	public void showSearchResult() {
		initialListView();
		getData();
	}

	private void initialListView() {

		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString(PartDetailMainActivity.BUNDLE_NAME,
						productList.get(position - 1).SerialNo);
				bundle.putString(PartDetailMainActivity.BUNDLE_NAME_TITLE,
						productList.get(position - 1).ProCategoryName);
				bundle.putBoolean(PartDetailMainActivity.BUNDLE_NAME_FAV,
						productList.get(position - 1).IsFav);
				bundle.putInt(PartDetailMainActivity.BUNDLE_NAME_PRODUCT_ID,
						productList.get(position - 1).ProductId);
				Intent intent = new Intent(mContext,
						PartDetailMainActivity.class);
				// The values travel as a nested Bundle under SEARCH_KEY, not as direct extras of
				// the intent.
				intent.putExtra(ArgKey.SEARCH_KEY, bundle);
				mContext.startActivity(intent);
			}
		});

		partListAdapter = new PartProductListAdapter(mContext, productList);
		listView.setAdapter(partListAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Called on pull-up. If more pages remain it requests the next one; otherwise it turns
		// pull-up loading off.
		Log.e("总共的page", totalPage + "");
		if (pageIndex < totalPage) {
			Log.e("请求页码", (pageIndex + 1) + "");
			// Advanced before the request; loadFailed undoes this if the request fails.
			pageIndex = pageIndex + 1;
			getData();
		} else {
			listView.setPullLoadEnable(false);
		}
	}

	private void getData() {
		ProductKeyEntity.ProductKeyRequestBody requestBody = new ProductKeyEntity.ProductKeyRequestBody();
		requestBody.Keyword = keyWord;
		requestBody.PageIndex = pageIndex;
		Log.e("pageIndex", pageIndex + "");
		// Page size here must match the divisor of 10 used when totalPage is computed in
		// bindProduct.
		requestBody.PageSize = 10;
		ProductKeyProxy.getInstance().getProductInfoByKeyword(requestBody,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							ProductKeyEntity.ProductKeyResponseBody responseBody = (ProductKeyEntity.ProductKeyResponseBody) obj;
							count = responseBody.TotalCount;
							bindSearchResult(responseBody.ListProductInfo);
						}
					}

					@Override
					public void onError(Object obj) {
						ToastUtil.show("查询有误，请稍后重试");
						loadFailed();
					}

					@Override
					public void onFailure(String error) {
						ToastUtil.show("查询有误，请稍后重试");
						loadFailed();
					}
				});
	}

	/**
	 * A page that did not come is asked for again on the next pull-up, and the footer stops
	 * loading.
	 */
	private void loadFailed() {
		// Page one is never stepped below 1; a failed page 3 request sets pageIndex back to 2.
		if (pageIndex > 1) {
			pageIndex = pageIndex - 1;
		}
		stopLoad();
	}

	private void bindSearchResult(List<ProductInfo> listProductInfo) {
		// A response reporting zero matches binds nothing and leaves the list as it was.
		if (count != 0) {
			bindProduct(listProductInfo);
		}
	}

	private void bindProduct(List<ProductInfo> listProductInfo) {
		// Page one replaces the list so a fresh search drops old rows; later pages are appended.
		if (pageIndex == 1) {
			productList.clear();
			productList.addAll(listProductInfo);
		} else {
			productList.addAll(listProductInfo);
		}
		partListAdapter.notifyDataSetChanged();
		// 计算总的页数
		totalPage = count / 10 + Utility.calculatePageNumbers(count);
		if (pageIndex < totalPage) {
			listView.setPullLoadEnable(true);
		}
		// On the last page the footer text is cleared and pull-up is disabled, so onLoadMore stops
		// being reached.
		if (pageIndex >= totalPage) {
			listView.setFooterText("");
			listView.setPullLoadEnable(false);
		}
		stopLoad();
	}

	private void stopLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

}
