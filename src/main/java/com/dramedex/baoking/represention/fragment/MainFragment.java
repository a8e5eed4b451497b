/*
 * Builds the home screen: a pull-to-refresh list of news rows under a header that stacks an advert
 * banner, a category grid and a panel of shortcut links. initPageView finds the list, starts the
 * home-page request and then builds the views. The request callback swaps in the category, advert
 * and news lists from the response and pushes them into the header views and the adapter. Pulling
 * down repeats the same request, and each callback outcome ends the refresh spinner. The lifecycle
 * methods stop and restart the banner's delayed callbacks, and onClick maps each header link to an
 * activity.
 */
package com.dramedex.baoking.represention.fragment;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.HomeAdapter;
import com.dramedex.baoking.base.BaseFragment;
import com.dramedex.baoking.bean.HomePageEntity;
import com.dramedex.baoking.commonfeature.customview.HeaderViewPhone;
import com.dramedex.baoking.commonfeature.customview.ProductView;
import com.dramedex.baoking.model.AdvVo;
import com.dramedex.baoking.model.CategoryVO;
import com.dramedex.baoking.model.NewsVO;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.HomeServiceProxy;
import com.dramedex.baoking.represention.AboutActivity;
import com.dramedex.baoking.represention.ApplyProviderActivity;
import com.dramedex.baoking.represention.ChangeUpdateActivity;
import com.dramedex.baoking.represention.NewPublishActivity;
import com.dramedex.baoking.represention.SearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView mPullRefreshListView;

    private HomeAdapter homeAdapter;

    private LinearLayout headerView;

    private ProductView productView;

    HeaderViewPhone headerViewPhone;

    /**
     * These empty lists are what the adapter and header views are first built with.
     * getCategoryList later points the fields at the response's lists instead of filling these, so
     * the views only change through refreshData and setItems.
     */
    private List<NewsVO> mItems = new ArrayList<NewsVO>();

    private List<CategoryVO> categoryList = new ArrayList<CategoryVO>();

    private List<AdvVo> advCategoryList = new ArrayList<AdvVo>();

    @Override
    protected int initPageLayoutId() {
        return R.layout.content_main;
    }

    @Override
    protected void initPageView(View rootView) {
        mPullRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.listview);

        // The callback of this request uses productView, headerViewPhone and homeAdapter, which
        // initView creates right after this call.
        getCategoryList();
        initView();
    }

    private void initView() {
        // The header is added here, before setAdapter below; on older platform versions a ListView
        // header must be added before an adapter is set.
        initHeadView();

        homeAdapter = new HomeAdapter(mContext, categoryList, mItems);
        mPullRefreshListView.setAdapter(homeAdapter);

        // PULL_FROM_START enables only the downward pull at the top of the list, so there is no
        // pull-up gesture at the bottom.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // A refresh reuses the startup request; each of its callback branches
                        // calls onRefreshComplete, which hides the spinner.
                        getCategoryList();

                    }
                });

        mPullRefreshListView
                .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

                    @Override
                    public void onPullEvent(
                            PullToRefreshBase<ListView> refreshView,
                            PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
                        // The labels are set again on every pull-to-refresh event, so the
                        // last-updated text shows when this pull began. The time comes from
                        // DateUtils with abbreviated date and time in the device's locale.
                        if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                            refreshView.getLoadingLayoutProxy().setPullLabel(
                                    getString(R.string.pull_to_refresh));
                            refreshView
                                    .getLoadingLayoutProxy()
                                    .setReleaseLabel(
                                            getString(R.string.release_to_refresh));
                            refreshView
                                    .getLoadingLayoutProxy()
                                    .setRefreshingLabel(
                                            getString(R.string.loading));
                            refreshView.getLoadingLayoutProxy()
                                    .setHeaderTextColor(R.color.black);

                            // 设置上次刷新的日期时间
                            String label = DateUtils.formatDateTime(mApplication, System.currentTimeMillis(),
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

                    @Override
                    public void onLastItemVisible() {
                    }
                });
    }

    private void initHeadView() {
        // The header is inflated without a parent and then filled top to bottom: banner, category
        // grid, then the shortcut panel from other_view.
        headerView = (LinearLayout) mLayoutInflater.inflate(
                R.layout.home_header_view, null, false);
        headerViewPhone = new HeaderViewPhone(mContext, advCategoryList);
        headerView.addView(headerViewPhone);

        productView = new ProductView(mContext, categoryList);
        headerView.addView(productView);

        View otherView = mLayoutInflater.inflate(R.layout.other_view, null);
        headerView.addView(otherView);

        // Passing false for isSelectable keeps the header from acting as a clickable list item;
        // its child views handle their own taps.
        mPullRefreshListView.getRefreshableView().addHeaderView(headerView, null, false);

        TextView tv_company_info = (TextView)otherView.findViewById(R.id.tv_company_info);
        // The search bar is looked up in the whole header, while the other links are searched for
        // only inside otherView.
        RelativeLayout rl_search_title = (RelativeLayout)headerView.findViewById(R.id.rl_search_title);
        rl_search_title.setOnClickListener(this);
        tv_company_info.setOnClickListener(this);

        TextView tv_publish = (TextView)otherView.findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(this);
        TextView tv_old_change = (TextView)otherView.findViewById(R.id.tv_old_change);
        tv_old_change.setOnClickListener(this);
        TextView tv_applyOnLine = (TextView)otherView.findViewById(R.id.tv_applyOnLine);
        tv_applyOnLine.setOnClickListener(this);
    }

    private void getCategoryList() {

        HomePageEntity.HomePageRequestBody homePageRequestBody = new HomePageEntity.HomePageRequestBody();
        HomeServiceProxy.getInstance().getHomePageData(homePageRequestBody,new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // With null data the previous content stays on screen, but the refresh still
                // completes below.
                if (data != null) {
                    HomePageEntity.HomePageResponseBody homePageResponseBody = (HomePageEntity.HomePageResponseBody)data;
                    categoryList = homePageResponseBody.ListCategory;
                    advCategoryList =homePageResponseBody.ListAdvs;
                    mItems = homePageResponseBody.ListNews;
                    productView.refreshData(categoryList);
                    headerViewPhone.refreshData(advCategoryList);
                    homeAdapter.setItems(mItems);
                    homeAdapter.notifyDataSetChanged();

                }
                // This sits outside the null check, so the spinner stops whether or not data
                // arrived.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(Object data) {
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String errormsg) {
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        if (headerViewPhone!=null) {
            // The banner callbacks are removed in both onPause and onStop, so they halt whenever
            // the fragment leaves the foreground.
            headerViewPhone.removeCallback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerViewPhone!=null) {
            headerViewPhone.removeCallback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerViewPhone!=null) {
            // Pending callbacks are cleared before a new delayed post, so each resume restarts the
            // banner cycle from the beginning.
            headerViewPhone.removeCallback();
            headerViewPhone.postDelay();
        }
    }

    @Override
    public void onClick(View v) {
        // These are separate if checks rather than else-if, but the ids are different, so a single
        // click launches one activity.
        if(v.getId() == R.id.rl_search_title) {
            launchActivity(SearchActivity.class);
        }
        if (v.getId() ==  R.id.tv_company_info) {
            launchActivity(AboutActivity.class);
        }
        if (v.getId() == R.id.tv_publish) {
            launchActivity(NewPublishActivity.class);
        }
        if (v.getId() == R.id.tv_old_change) {
            launchActivity(ChangeUpdateActivity.class);
        }
        if (v.getId() == R.id.tv_applyOnLine) {
            launchActivity(ApplyProviderActivity.class);
        }
    }
}
