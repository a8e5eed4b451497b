/*
 * Shows the detail screen for one product. The productId, serial number and favorite flag come
 * from a bundle under ArgKey.SEARCH_KEY. onCreate starts two independent requests. The detail
 * request fills the four-page ViewPager (info, images, car models, dealers), whose tabs
 * PluginScrollView keeps in step, and it also resets the favorite state. The share request arms
 * the share button. The like button adds or removes a favorite for logged-in users, tracking the
 * state both in isFav and in iv_like's Integer tag (0 or 1). Pressing back returns result code 2
 * to the caller.
 */
package com.dramedex.baoking.represention;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.ViewPagerAdapter;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.bean.AddFavEntity;
import com.dramedex.baoking.bean.PartDetailEntity;
import com.dramedex.baoking.bean.RemoveFavEntity;
import com.dramedex.baoking.bean.ShareBaseUrlEntity;
import com.dramedex.baoking.commonfeature.customview.PartDetailChexinPhone;
import com.dramedex.baoking.commonfeature.customview.PartDetailImagePhone;
import com.dramedex.baoking.commonfeature.customview.PartDetailJinxiaoshangPhone;
import com.dramedex.baoking.commonfeature.customview.PartDetailViewPhone;
import com.dramedex.baoking.commonfeature.customview.PluginScrollView;
import com.dramedex.baoking.commonfeature.customview.ShareDialog;
import com.dramedex.baoking.model.PartDetailVO;
import com.dramedex.baoking.model.ProductAuthorRelation;
import com.dramedex.baoking.model.ProductCarModelRelation;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.FavProxy;
import com.dramedex.baoking.proxy.PartDetailProxy;
import com.dramedex.baoking.utility.ArgKey;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.dramedex.baoking.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是配件详情界面
 * 
 */
public class PartDetailMainActivity extends BaoKingBaseWithActionBarActivity {

	/**
	 * Callers such as NewPublishActivity put the product serial number here; onCreate shows it as
	 * the action bar title.
	 */
	public static final String BUNDLE_NAME = "serialNo";
	public static final String BUNDLE_NAME_FAV = "fav";
	public static final String BUNDLE_NAME_PRODUCT_ID = "productId";
	public static final String BUNDLE_NAME_TITLE = "title";

	List<View> viewList;
	ViewPager viewPager;
	PluginScrollView mPluginScrollView;
	ViewPagerAdapter viewPagerAdapter;
	private String title;
	private int productId;
	private boolean isFav;
	private PartDetailVO partDetailVO;
	private List<ProductCarModelRelation> productCarModelRelationList;
	private List<ProductAuthorRelation> productAuthorRelationList;
	/**
	 * Filled by loadShareUrl's response and read only when the share button is tapped.
	 */
	private String url, shareImage, shareTitle, productCateName, shareSerialNo;
	/**
	 * Index of the last selected pager page, reapplied when the adapter is installed after the
	 * detail arrives.
	 */
	private int currentPage;
	private LinearLayout ll_favorite;
	private String serialNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_detail_main);
		initWidgetProperty();
		iv_like.setImageResource(R.mipmap.like);
		Bundle bundle = getIntent().getBundleExtra(ArgKey.SEARCH_KEY);
		if (bundle != null) {
			title = bundle.getString(BUNDLE_NAME);
			isFav = bundle.getBoolean(BUNDLE_NAME_FAV);
			productId = bundle.getInt(BUNDLE_NAME_PRODUCT_ID);
			setActionBarTitle(title);
		}
		currentPage = 0;

		// The tag mirrors isFav as 0 or 1 and is set before the listener exists, so the click
		// handler's unboxing of the tag never sees null.
		iv_like.setTag(isFav == false ? 0 : 1);
		iv_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判读用户是否已经登陆
				boolean isLogin = SpUtil.getBooleanValue(Constants.Has_Login, false);
				// A user who is not logged in is sent to LoginActivity, and the favorite state is
				// left unchanged.
				if (!isLogin) {// 未登陆跳转登陆页面
					jumpToPage(LoginActivity.class, null, true, 1, false);
				} else {
					// The choice between removing and adding uses the tag rather than isFav; each
					// successful add or remove rewrites the tag.
					Integer tag = (Integer) iv_like.getTag();
					if (tag == 1) {
						removeFav();
					} else {
						addFav();
					}

				}

			}
		});
		if (isFav) {
			iv_like.setImageResource(R.mipmap.shoucang_press);
		} else {
			iv_like.setImageResource(R.mipmap.like);
		}
		// The title order must match the order in which loadViews adds pages: 0 info, 1 images, 2
		// car models, 3 dealers.
		List<String> titleList = new ArrayList<String>();
		titleList.add("信息");
		titleList.add("图片");
		titleList.add("车型");
		titleList.add("经销商");

		mPluginScrollView.setTitleList(titleList);
		mPluginScrollView.setViewPager(viewPager);

		postInit();

		// The two requests may finish in either order. The share button stays inert until
		// loadShareUrl's success attaches its listener.
		loadData();
		loadShareUrl();
	}

	private void initWidgetProperty() {
		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		mPluginScrollView = (PluginScrollView) findViewById(R.id.horizontalScrollView);
		// Assigns the inherited iv_like and iv_share fields from this layout, so the listeners set
		// in onCreate and loadShareUrl attach to these views.
		iv_like = (ImageView) findViewById(R.id.iv_like);
		iv_share = (ImageView) findViewById(R.id.iv_share);
	}

	/**
	 * Builds a fresh list of four pages from the detail fields. It must run after partDetailVO is
	 * set, because imageUrls dereferences it; it is called only from loadData's success.
	 */
	private void loadViews() {
		viewList = new ArrayList<View>();
		PartDetailViewPhone partDetailViewPhone = new PartDetailViewPhone(this, partDetailVO);
		viewList.add(partDetailViewPhone);
		PartDetailImagePhone partDetailImagePhone = new PartDetailImagePhone(this, imageUrls());
		viewList.add(partDetailImagePhone);
		PartDetailChexinPhone partDetailChexinPhone = new PartDetailChexinPhone(this, productCarModelRelationList);
		viewList.add(partDetailChexinPhone);
		PartDetailJinxiaoshangPhone partDetailJinxiaoshangPhone = new PartDetailJinxiaoshangPhone(PartDetailMainActivity.this, productAuthorRelationList);
		viewList.add(partDetailJinxiaoshangPhone);
	}

	// 获取详情图片
	private List<String> imageUrls() {
		// Keeps the non-empty image URLs in the order Img1 to Img5, so the list holds zero to five
		// entries. For example, Img1 "a", Img2 "" and Img3 "c" give [a, c].
		List<String> imageUrls = new ArrayList<String>();
		if (!TextUtils.isEmpty(partDetailVO.Img1)) {
			imageUrls.add(partDetailVO.Img1);
		}

		if (!TextUtils.isEmpty(partDetailVO.Img2)) {
			imageUrls.add(partDetailVO.Img2);
		}

		if (!TextUtils.isEmpty(partDetailVO.Img3)) {
			imageUrls.add(partDetailVO.Img3);
		}

		if (!TextUtils.isEmpty(partDetailVO.Img4)) {
			imageUrls.add(partDetailVO.Img4);
		}

		if (!TextUtils.isEmpty(partDetailVO.Img5)) {
			imageUrls.add(partDetailVO.Img5);
		}
		return imageUrls;
	}

	private void postInit() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				// Keeps the tab highlight in step with swipes and records the page so a later
				// adapter install reopens it.
				mPluginScrollView.buttonSelected(page);
				viewPager.setCurrentItem(page);
				currentPage = page;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void loadShareUrl() {
		ShareBaseUrlEntity.ShareBaseUrlRequestBody shareBaseUrlRequestBody = new ShareBaseUrlEntity.ShareBaseUrlRequestBody();
		shareBaseUrlRequestBody.ProductId = productId;
		PartDetailProxy.getInstance().getShareBaseUrl(shareBaseUrlRequestBody, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				ShareBaseUrlEntity.ShareBaseUrlResponseBody shareBaseUrlResponseBody = (ShareBaseUrlEntity.ShareBaseUrlResponseBody) obj;
				url = shareBaseUrlResponseBody.ShareUrl;
				shareTitle = shareBaseUrlResponseBody.Title;
				shareImage = shareBaseUrlResponseBody.ShareImage;
				productCateName = shareBaseUrlResponseBody.ProductCateName;
				shareSerialNo = shareBaseUrlResponseBody.SerialNo;
				iv_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The share text is the category name and the serial number joined by
						// "\r".
						ShareDialog shareDialog = new ShareDialog(mContext, url, shareTitle, productCateName + "\r" + shareSerialNo, shareImage);
						shareDialog.show();
					}
				});
			}

			@Override
			public void onError(Object obj) {

			}

			@Override
			public void onFailure(String value) {

			}
		});
	}

	private void loadData() {

		PartDetailEntity.PartDetailRequestBody partDetailRequestBody = new PartDetailEntity.PartDetailRequestBody();
		partDetailRequestBody.ProductId = productId;
		PartDetailProxy.getInstance().getPartDetail(partDetailRequestBody, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				PartDetailEntity.PartDetailResponseBody partDetailResponseBody = (PartDetailEntity.PartDetailResponseBody) obj;
				partDetailVO = partDetailResponseBody.ProductDetail;
				productCarModelRelationList = partDetailResponseBody.ProductCarModelRelationList;
				productAuthorRelationList = partDetailResponseBody.ProductAuthorRelationList;
				loadViews();
				// A new adapter is built for each successful detail response, and currentPage is
				// reapplied afterwards. On first load that is page 0.
				viewPagerAdapter = new ViewPagerAdapter();
				viewPagerAdapter.setList(viewList);
				viewPager.setAdapter(viewPagerAdapter);
				viewPager.setCurrentItem(currentPage);

				// The server's IsFav overrides the favorite flag passed in the bundle, and the tag
				// and icon follow it.
				isFav = partDetailResponseBody.ProductDetail.IsFav;
				iv_like.setTag(isFav == false ? 0 : 1);
				if (isFav) {
					iv_like.setImageResource(R.mipmap.shoucang_press);
				} else {
					iv_like.setImageResource(R.mipmap.like);
				}

			}

			@Override
			public void onError(Object obj) {

			}

			@Override
			public void onFailure(String value) {
			}
		});
	}

	private void addFav() {
		AddFavEntity.AddFavRequestBody addFavRequestBody = new AddFavEntity.AddFavRequestBody();
		addFavRequestBody.ProductId = productId;
		// The stored login id, or 0 when none is saved, is sent along with the product id.
		int loginId = SpUtil.getIntValue(Constants.User_LOGIN_ID, 0);
		FavProxy.getInstance().AddFav(addFavRequestBody, loginId, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {

				if (obj != null) {
					AddFavEntity.AddFavResponseBody response = (AddFavEntity.AddFavResponseBody) obj;
					// State, tag and icon change only when the server reports success, so the next
					// tap on the button removes the favorite.
					if (response.IsSucc) {
						isFav = true;
						// The detail may not have come yet.
						if (partDetailVO != null) {
							partDetailVO.IsFav = isFav;
						}
						iv_like.setTag(isFav == false ? 0 : 1);
						if (isFav) {
							iv_like.setImageResource(R.mipmap.shoucang_press);
						} else {
							iv_like.setImageResource(R.mipmap.like);
						}
						ToastUtil.show("收藏成功");
					}
				}
			}

			@Override
			public void onError(Object obj) {
				ToastUtil.show(mContext.getResources().getString(R.string.request_failed));
			}

			@Override
			public void onFailure(String value) {
				ToastUtil.show(mContext.getResources().getString(R.string.request_failed));
			}
		});
	}

	private void removeFav() {
		RemoveFavEntity.RemoveFavRequestBody removeFavRequestBody = new RemoveFavEntity.RemoveFavRequestBody();
		removeFavRequestBody.ProductId = productId;
		FavProxy.getInstance().RemoveFav(removeFavRequestBody, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					RemoveFavEntity.RemoveFavResponseBody response = (RemoveFavEntity.RemoveFavResponseBody) obj;
					// On success the tag becomes 0, so the next tap on the button adds the
					// favorite again.
					if (response.IsSucc) {
						isFav = false;
						// The detail may not have come yet.
						if (partDetailVO != null) {
							partDetailVO.IsFav = isFav;
						}
						iv_like.setTag(isFav == false ? 0 : 1);
						if (isFav) {
							iv_like.setImageResource(R.mipmap.shoucang_press);
						} else {
							iv_like.setImageResource(R.mipmap.like);
						}
						ToastUtil.show("取消收藏成功");
					}
				}
			}

			@Override
			public void onError(Object obj) {
				ToastUtil.show(mContext.getResources().getString(R.string.request_failed));
			}

			@Override
			public void onFailure(String value) {
				ToastUtil.show(mContext.getResources().getString(R.string.request_failed));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				if (Constants.IS_LOGIN) {
				}
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Result code 2 is set before the default back handling finishes the activity, so the
		// caller receives it.
		setResult(2);
		super.onBackPressed();

	}
}
