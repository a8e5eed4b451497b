/*
 * Shows the user's favourites in a swipeable list. initPageView checks login, builds the list with
 * its adapter, swipe menu and click handlers, then requests the favourites from FavProxy. The
 * response replaces mItems and refreshes the adapter. Swiping a row reveals a single remove action
 * that asks the server to drop the product and reloads the list on success. Tapping a row opens
 * the part detail screen, whose result can also trigger a reload.
 */
package com.dramedex.baoking.represention;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.MyFavListAdapter;
import com.dramedex.baoking.base.BaoKingBaseActivity;
import com.dramedex.baoking.bean.GetFavListEntity;
import com.dramedex.baoking.bean.RemoveFavEntity;
import com.dramedex.baoking.model.FavVO;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.FavProxy;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;
import com.dramedex.baoking.utility.ToastUtil;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenu;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuCreator;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuItem;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends BaoKingBaseActivity {

    private PullToRefreshListView mPullRefreshListView;
    private TextView txt_home, txt_setting, txt_fav, txt_username;
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;

    private SwipeMenuListView mListView;
    /**
     * This backing list is shared by the adapter and the click handlers: positions from the list
     * view index into it, and getMyFavList replaces it wholesale.
     */
    private List<FavVO> mItems = new ArrayList<>();
    private MyFavListAdapter myFavListAdapter;

    @Override
    protected void initPageView() {
        this.checkLogin();
        this.initView();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        this.getMyFavList();

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_myfav;
    }


    /**
     * Starts the login screen only when Constants.IS_LOGIN is false; initPageView carries on
     * afterwards either way.
     */
    private void checkLogin() {
        if (!Constants.IS_LOGIN) {
            startIActivity(LoginActivity.class);
        }
    }

    private void initView() {
        mListView = (SwipeMenuListView) findViewById(R.id.listView);
        myFavListAdapter = new MyFavListAdapter(mContext, mItems);
        mListView.setAdapter(myFavListAdapter);

        // The creator adds exactly one item to each row's menu, so that item always has index 0 in
        // the click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(R.color.red);
                // set item width
                openItem.setWidth(DeviceUtil.dip2px(mContext, 90));
                // set item title
                openItem.setTitle("取消收藏");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };

        mListView.setMenuCreator(creator);
        mListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        // The position indexes mItems directly, so this relies on the adapter
                        // showing the same list in the same order.
                        FavVO item = mItems.get(position);
                        switch (index) {
                            case 0:
                                removeFav(item.ProductId);
                                break;
                        }
                    }
                });

        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the serial number, the category name as the title, the product id and a
                // favourite flag to the detail screen; the 1 given to jumpToPage is the same value
                // that onActivityResult tests as requestCode.
                bundle.putString(PartDetailMainActivity.BUNDLE_NAME, mItems.get(position).SerialNo);
                bundle.putString(PartDetailMainActivity.BUNDLE_NAME_TITLE, mItems.get(position).ProductCategoryName);
                bundle.putBoolean(PartDetailMainActivity.BUNDLE_NAME_FAV, true);
                bundle.putInt(PartDetailMainActivity.BUNDLE_NAME_PRODUCT_ID, mItems.get(position).ProductId);
                jumpToPage(PartDetailMainActivity.class, bundle, true, 1, false);

            }
        });
    }


    /**
     * Sends a remove request for one product id and, only when the response reports IsSucc,
     * fetches the whole list again instead of removing the row locally.
     */
    private void removeFav(int productId) {
        RemoveFavEntity.RemoveFavRequestBody requestBody = new RemoveFavEntity.RemoveFavRequestBody();
        requestBody.ProductId = productId;
        FavProxy.getInstance().RemoveFav(requestBody, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {

                RemoveFavEntity.RemoveFavResponseBody responseBody = (RemoveFavEntity.RemoveFavResponseBody) obj;
                if (responseBody.IsSucc) {
                    getMyFavList();
                }

            }

            @Override
            public void onError(Object obj) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        renderLogin();

    }

    private void renderLogin() {
    }


    private void getMyFavList() {
        GetFavListEntity.GetFavListRequestBody requestBody = new GetFavListEntity.GetFavListRequestBody();
        FavProxy.getInstance().GetFavList(requestBody, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {

                GetFavListEntity.GetFavListResponseBody responseBody = (GetFavListEntity.GetFavListResponseBody) obj;
                // mItems is replaced before setItems, so the click handlers read the same data
                // that was just handed to the adapter.
                mItems = responseBody.ListFav;
                myFavListAdapter.setItems(mItems);
                myFavListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object obj) {
                // Network errors and failures both end in the same request-failed toast and leave
                // the current list in place.
                ToastUtil.show(getResources().getString(R.string.request_failed));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(getResources().getString(R.string.request_failed));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when request 1 comes back with result code 2; any other result leaves the
        // list as it is.
        if (requestCode == 1 && resultCode == 2) {
            getMyFavList();
        }

    }
}
