/*
 * Shows the user's favourite products in a list whose rows swipe open a single remove action.
 * Removing calls FavProxy.RemoveFav and, on success, reloads the whole list. Tapping a row opens
 * PartDetailMainActivity for that product. The list is fetched in onResume, after a successful
 * removal, and on an activity result with request code 1 and result code 2. Each fetch replaces
 * mItems and hands the new list to the adapter.
 */
package com.dramedex.baoking.represention.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.MyFavListAdapter;
import com.dramedex.baoking.base.BaseFragment;
import com.dramedex.baoking.bean.GetFavListEntity;
import com.dramedex.baoking.bean.RemoveFavEntity;
import com.dramedex.baoking.model.FavVO;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.FavProxy;
import com.dramedex.baoking.represention.PartDetailMainActivity;
import com.dramedex.baoking.utility.ArgKey;
import com.dramedex.baoking.utility.DeviceUtil;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenu;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuCreator;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuItem;
import com.dramedex.baoking.widgate.swipmenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MyFaveFragment extends BaseFragment {

    private SwipeMenuListView mListView;

    private MyFavListAdapter myFavListAdapter;

    /**
     * The click handlers look rows up in this list by position, so it must stay the same list the
     * adapter shows; getMyFavList reassigns both together.
     */
    private List<FavVO> mItems = new ArrayList<FavVO>();

    @Override
    protected int initPageLayoutId() {
        return R.layout.myfav_content;
    }


    @Override
    protected void initPageView(View rootView) {
        initView(rootView);
    }

    private void initView(View rootView) {
        mListView = (SwipeMenuListView)rootView.findViewById(R.id.listView);

        myFavListAdapter = new MyFavListAdapter(mContext, mItems);
        mListView.setAdapter(myFavListAdapter);

        // Every row gets the same one-item menu, so the menu index reported to the click listener
        // below can only be 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create the "remove favourite" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                openItem.setBackground(R.color.red);
                // set item width
                openItem.setWidth(DeviceUtil.dip2px(mContext,90.0F));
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
        // set creator
        mListView.setMenuCreator(creator);

        // listen for menu item clicks
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row position indexes mItems directly, which matches the adapter because both
                // hold the same list.
                FavVO item = mItems.get(position);
                switch (index) {
                    case 0:
                        // remove from favourites
                        removeFav(item.ProductId);
                        break;
                }
            }
        });
        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail arguments travel as one Bundle, nested in the intent under
                // ArgKey.SEARCH_KEY. The favourite flag is true because every row on this screen
                // is a favourite.
                Bundle bundle = new Bundle();
                bundle.putString(PartDetailMainActivity.BUNDLE_NAME, mItems.get(position).SerialNo);
                bundle.putString(PartDetailMainActivity.BUNDLE_NAME_TITLE, mItems.get(position).ProductCategoryName);
                bundle.putBoolean(PartDetailMainActivity.BUNDLE_NAME_FAV, true);
                bundle.putInt(PartDetailMainActivity.BUNDLE_NAME_PRODUCT_ID, mItems.get(position).ProductId);
                Intent intent = new Intent(getContext(), PartDetailMainActivity.class);
                intent.putExtra(ArgKey.SEARCH_KEY, bundle);
                startActivity(intent);
            }
        });

    }

    private void removeFav(int productId) {
        RemoveFavEntity.RemoveFavRequestBody body = new RemoveFavEntity.RemoveFavRequestBody();
        body.ProductId = productId;
        FavProxy.getInstance().RemoveFav(body, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                RemoveFavEntity.RemoveFavResponseBody removeFavResponseBody = (RemoveFavEntity.RemoveFavResponseBody)data;
                // On success the whole list is fetched again rather than the row being removed
                // locally, so the screen follows the server's state. On error or failure nothing
                // happens and the row stays.
                if (removeFavResponseBody.IsSucc) {
                    getMyFavList();
                }
            }

            @Override
            public void onError(Object data) {

            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume also picks up changes made on screens opened from here, such as
        // the detail page.
        getMyFavList();
    }

    private void getMyFavList() {
        GetFavListEntity.GetFavListRequestBody body = new GetFavListEntity.GetFavListRequestBody();
        FavProxy.getInstance().GetFavList(body, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                GetFavListEntity.GetFavListResponseBody getFavListResponseBody =(GetFavListEntity.GetFavListResponseBody)data;
                mItems = getFavListResponseBody.ListFav;
                myFavListAdapter.setItems(mItems);
                myFavListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object data) {

            }

            @Override
            public void onFailure(String errormsg) {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request code 1 triggers a reload; all other results are ignored.
        if (requestCode == 1) {
            if (resultCode == 2) {
                getMyFavList();
            }
        }
    }
}
