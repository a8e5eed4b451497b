/*
 * Shows a paged list of newly published products and opens the detail screen for a tapped item.
 * onCreate requests page 1 through getData with a page size of 10. Each successful response goes
 * to bindListView, which stores the total count, replaces the list on page 1 or appends on later
 * pages, and turns load-more on or off. onLoadMore raises pageIndex before calling getData. A
 * failed request steps pageIndex back through loadFailed, so pageIndex, count, totalPage and
 * newProductInfos together hold the paging state.
 */
package com.dramedex.baoking.represention;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.PublishNewAdapter;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.bean.NewProductInfoEntity;
import com.dramedex.baoking.model.NewProductInfo;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.ProductKeyProxy;
import com.dramedex.baoking.utility.ArgKey;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Utility;
import com.dramedex.baoking.widgate.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewPublishActivity extends BaoKingBaseWithActionBarActivity implements XListView.IXListViewListener {

	private XListView xl_publish_new;
	private PublishNewAdapter publishNewAdapter;
	private int pageIndex = 1;
	private int pageSize = 10;
	private int count = 0;
	private int totalPage;
	/**
	 * Backing list handed to the adapter. Every change to it is followed by notifyDataSetChanged
	 * in bindListView.
	 */
	private List<NewProductInfo> newProductInfos = new ArrayList<NewProductInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_publish);
		initialView();
		setActionBarTitle("新品发布");
		iv_like.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);
		getData();
	}

	private void initialView() {
		xl_publish_new = (XListView) findViewById(R.id.xl_publish_new);
		publishNewAdapter = new PublishNewAdapter(newProductInfos, mLayoutInflater);
		xl_publish_new.setAdapter(publishNewAdapter);
		xl_publish_new.setPullRefreshEnable(false);
		xl_publish_new.setXListViewListener(this);
		xl_publish_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// the list header occupies position 0
				NewProductInfo productInfo = newProductInfos.get(position - 1);
				Bundle bundle = new Bundle();
				// The serial number goes under BUNDLE_NAME, which PartDetailMainActivity reads as
				// its action bar title; the favorite flag starts false and that screen later
				// replaces it from its own detail response.
				bundle.putString(PartDetailMainActivity.BUNDLE_NAME, productInfo.SerialNo);
				bundle.putBoolean(PartDetailMainActivity.BUNDLE_NAME_FAV, false);
				bundle.putInt(PartDetailMainActivity.BUNDLE_NAME_PRODUCT_ID, productInfo.Pkid);
				Intent intent = new Intent(mContext, PartDetailMainActivity.class);
				intent.putExtra(ArgKey.SEARCH_KEY, bundle);
				startActivity(intent);
			}
		});
	}

	public void getData() {
		NewProductInfoEntity.NewProductInfoRequestBody request = new NewProductInfoEntity.NewProductInfoRequestBody();
		request.PageIndex = pageIndex;
		request.PageSize = pageSize;
		ProductKeyProxy.getInstance().getListNewProductInfo(request, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					NewProductInfoEntity.NewProductInfoResponseBody response = (NewProductInfoEntity.NewProductInfoResponseBody) obj;
					// TotalCount is stored before binding because bindListView derives totalPage
					// from it.
					count = response.TotalCount;
					bindListView(response.ListProductInfo);

				}
			}

			@Override
			public void onError(Object obj) {
				CommonUtils.showToast(mContext, "请稍后再试");
				loadFailed();
			}

			@Override
			public void onFailure(String value) {
				CommonUtils.showToast(mContext, "请稍后再试");
				loadFailed();
			}
		});

	}

	/**
	 * A page that did not come is asked for again on the next load-more, and the footer stops
	 * loading.
	 */
	private void loadFailed() {
		if (pageIndex > 1) {
			pageIndex--;
		}
		onLoad();
	}

	private void bindListView(List<NewProductInfo> productInfos) {
		// A null page list leaves the list, the paging flags and the footer untouched.
		if (productInfos != null) {
			if (pageIndex == 1) {
				newProductInfos.clear();
				newProductInfos.addAll(productInfos);
			} else {
				newProductInfos.addAll(productInfos);
			}
			Log.e("当前页", "" + pageIndex);
			Log.e("总共条数", "" + count);

			publishNewAdapter.notifyDataSetChanged();
			// The whole-page part is count / pageSize; for count 25 that gives 2, and
			// Utility.calculatePageNumbers(count) adds its result for the remainder.
			totalPage = (count / pageSize) + Utility.calculatePageNumbers(count);

			// With totalPage 3, pages 1 and 2 keep load-more on, and page 3 clears the footer text
			// and turns it off.
			if (pageIndex < totalPage) {
				xl_publish_new.setPullLoadEnable(true);
			}
			if (pageIndex >= totalPage) {
				xl_publish_new.setFooterText("");
				xl_publish_new.setPullLoadEnable(false);
			}

			onLoad();
		}

	}

	@Override
	public void onRefresh() {
		// Page 0 is requested after the list is emptied; because 0 is not 1, bindListView appends
		// that page into the empty list.
		pageIndex = 0;
		newProductInfos.clear();
		getData();

	}

	@Override
	public void onLoadMore() {
		Log.e("总共的page", "" + totalPage);
		// Once the last known page is loaded, another pull only disables load-more and sends no
		// request.
		if (pageIndex < totalPage) {
			Log.e("请求页码", "" + (pageIndex + 1));
			pageIndex++;
			getData();
		} else {
			xl_publish_new.setPullLoadEnable(false);
		}
	}

	/**
	 * Called after every bound page and every failure, so neither the refresh header nor the
	 * load-more footer keeps spinning.
	 */
	private void onLoad() {
		xl_publish_new.stopRefresh();
		xl_publish_new.stopLoadMore();
	}

}
