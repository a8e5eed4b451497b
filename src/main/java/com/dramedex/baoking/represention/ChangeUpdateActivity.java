/*
 * Lists product entries from ProductKeyProxy.getListTrashProductInfo in pages of ten, shown in an
 * XListView with load-more but no pull-to-refresh. pageIndex names the page being fetched: getData
 * sends it, and bindTrashProduct replaces the list for page 1 and appends for later pages.
 * bindTrashProduct then turns load-more on or off by comparing pageIndex with totalPage.
 */
package com.dramedex.baoking.represention;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.UpdateChangeAdapter;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.bean.TrashProductInfoEntity;
import com.dramedex.baoking.model.NewProductInfo;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.ProductKeyProxy;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Utility;
import com.dramedex.baoking.widgate.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ChangeUpdateActivity extends BaoKingBaseWithActionBarActivity implements XListView.IXListViewListener {
    private XListView xlv_change_update;
    private UpdateChangeAdapter updateChangeAdapter;
    /**
     * Backs the adapter directly; it is changed in place and followed by notifyDataSetChanged.
     */
    private List<NewProductInfo> updateChanges = new ArrayList<NewProductInfo>();
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total item count from the last reply, used to work out totalPage.
     */
    private int count = 0;
    /**
     * Stays 0 until the first successful reply, so an earlier onLoadMore only turns load-more off.
     */
    private int totalPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_update);
        setActionBarTitle("废弃替换");
        iv_like.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        initialView();
        getData();
    }

    private void initialView() {
        xlv_change_update = (XListView) findViewById(R.id.xlv_change_update);
        updateChangeAdapter = new UpdateChangeAdapter(updateChanges,mLayoutInflater,mContext);
        xlv_change_update.setAdapter(updateChangeAdapter);
        //关闭下拉刷新
        xlv_change_update.setPullRefreshEnable(false);
        xlv_change_update.setXListViewListener(this);
    }

    public void getData() {
        TrashProductInfoEntity.TrashProductInfoRequestBody requestBody = new TrashProductInfoEntity.TrashProductInfoRequestBody();
        requestBody.PageIndex = pageIndex;
        requestBody.PageSize = pageSize;
        ProductKeyProxy.getInstance().getListTrashProductInfo(requestBody, new RequestCallback() {
            @Override
            public void onSuccess(Object entity) {
                // A null entity leaves the list, the page counters and the footer untouched.
                if (entity != null) {
                    TrashProductInfoEntity.TrashProductInfoResponseBody result = (TrashProductInfoEntity.TrashProductInfoResponseBody) entity;
                    count = result.TotalCount;
                    bindTrashProduct(result.ListProductInfo);
                }
            }

            @Override
            public void onError(Object entity) {
                loadFailed();
            }

            @Override
            public void onFailure(String entity) {
                loadFailed();
            }
        });

    }

    /**
     * Says so, asks for a page that did not come again on the next load-more, and stops the
     * footer.
     */
    private void loadFailed() {
        CommonUtils.showToast(mContext, "请稍后再试");
        if (pageIndex > 1) {
            pageIndex--;
        }
        onLoad();
    }


    private void bindTrashProduct(List<NewProductInfo> productInfos) {
        if (productInfos != null) {
            // Page 1 replaces the contents; any other page appends to what is already listed.
            if (pageIndex == 1) {
                updateChanges.clear();
                updateChanges.addAll(productInfos);
            } else {
                updateChanges.addAll(productInfos);
            }
            Log.e("当前页", "" + pageIndex);
            Log.e("总共条数", "" + count);
            updateChangeAdapter.notifyDataSetChanged();
            // Worked example: count 25 and pageSize 10 give 25 / 10 = 2 by integer division, and
            // Utility.calculatePageNumbers(25) is added to that.
            totalPage = count / pageSize + Utility.calculatePageNumbers(count);
            // The two checks are complementary, so exactly one applies: below totalPage load-more
            // is on, and at or past it the footer text is cleared and load-more turned off.
            if (pageIndex < totalPage) {
                xlv_change_update.setPullLoadEnable(true);
            }
            if (pageIndex >= totalPage) {
                xlv_change_update.setFooterText("");
                xlv_change_update.setPullLoadEnable(false);
            }
            onLoad();
        }
    }

    private void onLoad() {
        xlv_change_update.stopRefresh();
        xlv_change_update.stopLoadMore();

    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        updateChanges.clear();
        getData();
    }

    @Override
    public void onLoadMore() {
        Log.e("总共的page", "" + totalPage);
        // Advances pageIndex before fetching, so bindTrashProduct sees a page other than 1 and
        // appends.
        if (pageIndex < totalPage) {
            Log.e("请求页码", "" + (pageIndex + 1));
            pageIndex++;
            getData();
        } else {
            xlv_change_update.setPullLoadEnable(false);
        }
    }
}
