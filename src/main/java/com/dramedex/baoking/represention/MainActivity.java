/*
 * Home page built on BaoKingBaseActivity: initPageLayoutID gives the layout and initPageView
 * builds the page. A list header holds a banner view fed by the advert list, a ProductView fed by
 * categories, and a block of link texts; below it HomeAdapter lists news items. getCategoryList
 * fetches home page data at start and on every pull-down, swaps in the returned lists, pushes them
 * to the header views and adapter, and on every outcome ends the refresh indicator. The banner's
 * posted callbacks are removed on pause and stop and posted again on resume.
 */
package com.dramedex.baoking.represention;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.HomeAdapter;
import com.dramedex.baoking.base.BaoKingBaseActivity;
import com.dramedex.baoking.bean.HomePageEntity;
import com.dramedex.baoking.commonfeature.customview.HeaderViewPhone;
import com.dramedex.baoking.commonfeature.customview.ProductView;
import com.dramedex.baoking.model.AdvVo;
import com.dramedex.baoking.model.CategoryVO;
import com.dramedex.baoking.model.NewsVO;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.HomeServiceProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaoKingBaseActivity implements View.OnClickListener {
    private PullToRefreshListView mPullRefreshListView;
    private HomeAdapter homeAdapter;
    /**
     * These three lists start empty. They are replaced, not filled in place, when data arrives, so
     * the views holding the old lists must be handed the new ones, which getCategoryList does.
     */
    private List<NewsVO> mItems = new ArrayList<NewsVO>();
    private List<CategoryVO> categoryList = new ArrayList<CategoryVO>();
    private List<AdvVo> advCategoryList = new ArrayList<AdvVo>();
    private LinearLayout headerView;
    HeaderViewPhone headerViewPhone;
    private ProductView productView;

    /**
     * initView must come first, because the fetch callback uses productView, headerViewPhone and
     * homeAdapter, which would still be null otherwise.
     */
    @Override
    protected void initPageView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        initView();
        getCategoryList();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.content_main;
    }

    private void toggle() {
    }

    /**
     * The header is built and added before the adapter is set, the order that older ListView
     * versions require for addHeaderView.
     */
    private void initView() {
        initHeadView();

        homeAdapter = new HomeAdapter(mContext, categoryList, mItems);
        mPullRefreshListView.setAdapter(homeAdapter);
        // Only pull-down refresh is enabled, and the last-item listener below is empty, so there
        // is no load-more paging.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                                          /**
                                           * 在此方法中添加需要进行的下拉刷新、
                                           *           加载更多时的逻辑操作
                                           */
                                          @Override
                                          public void onRefresh(
                                                  PullToRefreshBase<ListView> refreshView) {
                                              getCategoryList();
                                          }
                                      }
                );

        mPullRefreshListView
                .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

                    @Override
                    public void onPullEvent(
                            PullToRefreshBase<ListView> refreshView,
                            PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                        // The labels are reset each time a pull begins, so the "updated" text
                        // shows the time of the pull itself, not the time of the last successful
                        // load.
                        if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                            refreshView
                                    .getLoadingLayoutProxy()
                                    .setPullLabel(
                                            getString(R.string.pull_to_refresh));
                            refreshView.getLoadingLayoutProxy()
                                    .setReleaseLabel(
                                            getString(R.string.release_to_refresh));
                            refreshView.getLoadingLayoutProxy()
                                    .setRefreshingLabel(
                                            getString(R.string.loading));
                            refreshView.getLoadingLayoutProxy()
                                    .setHeaderTextColor(R.color.black);
                            String label = DateUtils.formatDateTime(
                                    getApplicationContext(),
                                    System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_ABBREV_ALL);
                            refreshView.getLoadingLayoutProxy()
                                    .setLastUpdatedColor(R.color.black);
                            refreshView
                                    .getLoadingLayoutProxy()
                                    .setLastUpdatedLabel(
                                            getString(R.string.updated)
                                                    + " : " + label);
                        }
                    }
                });

        mPullRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    /**
                     * 在此方法中添加，当滚动到最后一项时的操作
                     */
                    @Override
                    public void onLastItemVisible() {
                    }
                });
    }


    /**
     * The search bar is looked up in the inflated header layout, while the link texts come from
     * the other_view block appended after the product view.
     */
    private void initHeadView() {
        headerView = (LinearLayout) mLayoutInflater.inflate(R.layout.home_header_view, null, false);
        headerViewPhone = new HeaderViewPhone(mContext, advCategoryList);
        headerView.addView(headerViewPhone);
        productView = new ProductView(mContext, categoryList);
        headerView.addView(productView);
        View otherView = mLayoutInflater.inflate(R.layout.other_view, null);
        headerView.addView(otherView);
        // Passing false makes the header non-selectable; as a header it also shifts list positions
        // by one relative to adapter positions.
        mPullRefreshListView.getRefreshableView().addHeaderView(headerView, null, false);
        TextView tv_company_info = (TextView) otherView.findViewById(R.id.tv_company_info);
        RelativeLayout rl_search_title = (RelativeLayout) headerView.findViewById(R.id.rl_search_title);
        rl_search_title.setOnClickListener(this);
        tv_company_info.setOnClickListener(this);
        TextView tv_publish = (TextView) otherView.findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(this);
        TextView tv_old_change = (TextView) otherView.findViewById(R.id.tv_old_change);
        tv_old_change.setOnClickListener(this);
        TextView tv_applyOnLine = (TextView) otherView.findViewById(R.id.tv_applyOnLine);
        tv_applyOnLine.setOnClickListener(this);
    }

    /**
     * Sends an empty request body; the same call serves both the first load and every
     * pull-to-refresh.
     */
    private void getCategoryList() {
        HomePageEntity.HomePageRequestBody body = new HomePageEntity.HomePageRequestBody();
        HomeServiceProxy.getInstance().getHomePageData(body, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A null result keeps the current lists and views but still falls through to end
                // the refresh.
                if (obj != null) {
                    HomePageEntity.HomePageResponseBody responseBody = (HomePageEntity.HomePageResponseBody) obj;
                    // The fields are reassigned to the response's lists, then each view and the
                    // adapter is given its new list and the list is redrawn.
                    categoryList = responseBody.ListCategory;
                    advCategoryList = responseBody.ListAdvs;
                    mItems = responseBody.ListNews;
                    productView.refreshData(categoryList);
                    headerViewPhone.refreshData(advCategoryList);
                    homeAdapter.setItems(mItems);
                    homeAdapter.notifyDataSetChanged();
                }
                // Every callback path calls onRefreshComplete so the pull indicator never stays
                // spinning.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(Object obj) {
                // Errors and failures leave the previous data on screen and only stop the
                // indicator.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String error) {
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop before the header was built.
        if (headerViewPhone != null) {
            headerViewPhone.removeCallback();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the banner callbacks here stops scheduled posts while the page is not in front;
        // onStop does the same.
        if (headerViewPhone != null) {
            headerViewPhone.removeCallback();
        }
    }


    /**
     * Callbacks are removed before postDelay, so repeated resumes do not stack several pending
     * posts.
     */
    @Override
    public void onResume() {
        super.onResume();
        renderLogin();
        if (headerViewPhone != null) {
            headerViewPhone.removeCallback();
            headerViewPhone.postDelay();
        }
    }

    private void renderLogin() {
    }


    /**
     * Each if checks a different view id, so at most one screen is opened per click;
     * startIActivity comes from the base class.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_search_title) {
            startIActivity(SearchActivity.class);
        }
        if (v.getId() == R.id.tv_company_info) {
            startIActivity(AboutActivity.class);
        }
        if (v.getId() == R.id.tv_publish) {
            startIActivity(NewPublishActivity.class);
        }
        if (v.getId() == R.id.tv_old_change) {
            startIActivity(ChangeUpdateActivity.class);
        }
        if (v.getId() == R.id.tv_applyOnLine) {
            startIActivity(ApplyProviderActivity.class);
        }
    }
}
