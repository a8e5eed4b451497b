/*
 * Shows a paged product list for one category, narrowed by a row of saved brands and by four
 * attribute filters. Brands are read from the local database into the shared
 * Constants.MY_BRAND_LIST; when none are stored, the first server reply supplies them. Brand taps
 * and horizontal flings go through buttonSelected, which restyles the row and calls
 * loadData(true), and filter choices in showPop also reload from page one. loadData keeps one
 * request current at a time, using loading and loadNo. An accepted reply appends a page to
 * productList, may refresh the filter option lists, and sets the footer that drives further
 * paging.
 */
package com.dramedex.baoking.represention;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.PartListAdapter;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.bean.ProductListEntity;
import com.dramedex.baoking.commonfeature.customview.CustomPopupWindow;
import com.dramedex.baoking.dao.DatabaseHelper;
import com.dramedex.baoking.model.AttrDetailVO;
import com.dramedex.baoking.model.AttrVO;
import com.dramedex.baoking.model.BrandVO;
import com.dramedex.baoking.model.CategoryVO;
import com.dramedex.baoking.model.ProductInfo;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.PartDetailProxy;
import com.dramedex.baoking.utility.ArgKey;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;
import com.dramedex.baoking.utility.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaoKingBaseWithActionBarActivity
		implements View.OnTouchListener, View.OnClickListener, GestureDetector.OnGestureListener {

	private ImageView iv_poster;
	private TextView iv_setting;
	private ImageView iv_brand;
	private LinearLayout ll_brand;
	private HorizontalScrollView hs_brand;

	private PartListAdapter partListAdapter;

	private PullToRefreshListView mPullRefreshListView;
	private ProgressBar pb_foot;
	private TextView tv_foot;

	/**
	 * Products shown so far across all loaded pages; the adapter is built on this same list
	 * object, and resetUI clears it.
	 */
	private List<ProductInfo> productList = new ArrayList<ProductInfo>();

	/**
	 * Filter options per attribute from the latest reply allowed to replace them; it starts empty,
	 * so the filter popups show nothing before the first accepted reply.
	 */
	private List<AttrVO> attrList = new ArrayList<AttrVO>();
	private LinearLayout ll_factory;
	private LinearLayout ll_cartype;
	private LinearLayout ll_vo;
	private LinearLayout ll_year;
	private TextView txt_fac;
	private TextView txt_cartype;
	private TextView txt_vo;
	private TextView txt_year;
	private LinearLayout ll_bottom;

	CustomPopupWindow customPopupWindow;
	/**
	 * Index into Constants.MY_BRAND_LIST of the chosen brand, or -1 when none; loadData sends that
	 * brand's BrandId as SelBrandId, or 0 when it is -1.
	 */
	private int selectedBrandIndex = -1;
	/**
	 * Index of the button currently drawn as selected, so buttonSelected can draw it as unselected
	 * when the choice moves.
	 */
	private int oldSelectedBrandIndex = -1;
	/**
	 * Next page number to request; it starts at 1, is set back to 1 by resetUI and goes up after
	 * each accepted reply.
	 */
	private int pageIndex = 1;
	private boolean loading = false;
	/**
	 * Counts the requests sent; only the reply to the latest one is used.
	 */
	private int loadNo = 0;

	/**
	 * Filter ids sent with each request, where 0 means no filter; choosing an entry with id 0 in
	 * showPop also restores that filter's default label.
	 */
	private int factoryId = 0;
	private int carSetId = 0;
	private int volumeId = 0;
	private int yearId = 0;

	/**
	 * Opened in onCreate and used to read and save the stored brand list.
	 */
	private SQLiteDatabase db;
	public static final String BUNDLE_TITLE = "TITLE";

	/**
	 * Thresholds for onFling, in the pixel and pixel-per-second units that MotionEvent and
	 * GestureDetector report.
	 */
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 100;

	CategoryVO categoryVO;
	GestureDetector mGestureDetector;

	/**
	 * While true, each successful reply replaces attrList. buttonSelected sets it, and picking a
	 * filter or result code 2 from the brand screen clears it, so filter changes keep the current
	 * option lists.
	 */
	private boolean isSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_detail);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		hs_brand = (HorizontalScrollView) findViewById(R.id.hs_brand);
		ll_brand = (LinearLayout) findViewById(R.id.ll_brand);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		ll_factory = (LinearLayout) findViewById(R.id.ll_factory);
		ll_cartype = (LinearLayout) findViewById(R.id.ll_cartype);
		ll_vo = (LinearLayout) findViewById(R.id.ll_vo);
		ll_year = (LinearLayout) findViewById(R.id.ll_year);

		txt_fac = (TextView) findViewById(R.id.txt_fac);
		txt_cartype = (TextView) findViewById(R.id.txt_cartype);
		txt_vo = (TextView) findViewById(R.id.txt_vo);
		txt_year = (TextView) findViewById(R.id.txt_year);
		iv_setting = (TextView) findViewById(R.id.iv_setting);
		iv_brand = (ImageView) findViewById(R.id.iv_brand);
		iv_poster = (ImageView) findViewById(R.id.iv_poster_product_detail);

		iv_like.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);

		// The poster is the screen width less 60dp wide, with a 443:100 ratio; at 1080px and
		// density 3 that is 1080 - 180 = 900 wide and 900 / 4.43 ≈ 203px high.
		int imgWidth = Constants.DEVICE_WIDTH - DeviceUtil.dip2px(mContext, 60);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_poster.getLayoutParams();
		float scale = 443f / 100;
		lp.height = (int) (imgWidth / scale);
		if (getIntent().getExtras() != null) {
			categoryVO = (CategoryVO) getIntent().getExtras().getSerializable(BUNDLE_TITLE);
			setActionBarTitle(categoryVO.Name);
		}
		// The activity is its own gesture listener; events reach the detector through
		// dispatchTouchEvent.
		mGestureDetector = new GestureDetector(this, this);
		db = DatabaseHelper.open(mContext);
		// The stored brands become the shared list read by initBrands, loadData, buttonSelected
		// and onActivityResult.
		Constants.MY_BRAND_LIST = DatabaseHelper.getBrandList(db);
		initView();
		// With no stored brands, the first request goes out with no brand, and its reply supplies
		// the brands and selects the first. Otherwise the row is built and the first brand
		// selected, and that selection sends the request.
		if (Constants.MY_BRAND_LIST.isEmpty()) {
			Log.e("vv", "loading1");
			loadData(true);
		} else {
			initBrands();
			buttonSelected(0, 1);
		}
	}

	private void initView() {
		ll_factory.setOnClickListener(this);
		ll_cartype.setOnClickListener(this);
		ll_vo.setOnClickListener(this);
		ll_year.setOnClickListener(this);

		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// pb_foot is hidden once a short page arrives, so paging stops after the last
				// page; the loading check drops repeat calls while a page is in flight.
				if (!loading && pb_foot.isShown()) {
					Log.e("vv", "loadinglast");
					loadData(false);
				}
			}
		});

		// 点击事件
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Bundle bundle = new Bundle();
				// List positions run one ahead of productList indexes, so position 1 opens
				// productList.get(0).
				bundle.putString(PartDetailMainActivity.BUNDLE_NAME, productList.get(position - 1).SerialNo);
				bundle.putString(PartDetailMainActivity.BUNDLE_NAME_TITLE, productList.get(position - 1).ProCategoryName);
				bundle.putBoolean(PartDetailMainActivity.BUNDLE_NAME_FAV, productList.get(position - 1).IsFav);
				bundle.putInt(PartDetailMainActivity.BUNDLE_NAME_PRODUCT_ID, productList.get(position - 1).ProductId);
				Intent intent = new Intent(mContext, PartDetailMainActivity.class);
				intent.putExtra(ArgKey.SEARCH_KEY, bundle);
				startActivity(intent);
			}

		});

		partListAdapter = new PartListAdapter(mContext, productList);
		mPullRefreshListView.setAdapter(partListAdapter);

		// Pulling is off; more pages load through the last-item listener and the footer instead.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			private int mLastFirstVisibleItem;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The bottom filter bar hides while the first visible row moves further down the
				// list and shows again when it moves back up.
				if (mLastFirstVisibleItem < firstVisibleItem) {
					ll_bottom.setVisibility(View.GONE);

					Log.i("SCROLLING DOWN", "TRUE");
				}
				if (mLastFirstVisibleItem > firstVisibleItem) {
					ll_bottom.setVisibility(View.VISIBLE);

					Log.i("SCROLLING UP", "TRUE");
				}
				mLastFirstVisibleItem = firstVisibleItem;

			}
		});

		addFootView();

		iv_setting.setOnClickListener(this);

	}

	private void initBrands() {
		ll_brand.removeAllViews();
		int margin = DeviceUtil.dip2px(mContext, 5);
		// At most 12 brand buttons are built (indexes 0 to 11), even when the list holds more
		// brands.
		for (int i = 0; i < Constants.MY_BRAND_LIST.size() && i <= 11; i++) {
			final int iCopy = i;
			BrandVO brandVO = Constants.MY_BRAND_LIST.get(i);

			View inflaterItem = LayoutInflater.from(mContext).inflate(R.layout.brand_item, null);
			TextView txt_name = (TextView) inflaterItem.findViewById(R.id.txt_name);
			txt_name.setText(brandVO.Name);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(margin, margin, margin, margin);
			inflaterItem.setTag(brandVO);
			inflaterItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtil.show("" + iCopy);
					// Flag 1 makes buttonSelected use this button's own index directly.
					buttonSelected(iCopy, 1);
				}
			});
			ll_brand.addView(inflaterItem, ll);
		}
	}

	private void addFootView() {
		View footView = View.inflate(this, R.layout.listview_footer, null);
		pb_foot = (ProgressBar) footView.findViewById(R.id.pb_foot);
		tv_foot = (TextView) footView.findViewById(R.id.tv_foot);
		// The footer is not selectable; its progress bar and text show whether more pages can
		// still load.
		mPullRefreshListView.getRefreshableView().addFooterView(footView, null, false);

	}

	@Override
	public void onClick(View v) {
		int attrId = 0;
		switch (v.getId()) {
		case R.id.iv_setting:
			jumpToPage(CustomBrandActivity.class, null, true, 1, false);
			break;
		case R.id.ll_factory:
			attrId = Constants.ATTR_FAC;
			// The popup gets this attribute's option list from attrList; when no attribute
			// matches, the list is null and showPop shows nothing.
			showPop(v, getAttrDetailList(attrId), attrId);
			break;
		case R.id.ll_cartype:
			attrId = Constants.ATTR_CARTYPE;
			showPop(v, getAttrDetailList(attrId), attrId);
			break;
		case R.id.ll_vo:
			attrId = Constants.ATTR_VO;
			showPop(v, getAttrDetailList(attrId), attrId);
			break;
		case R.id.ll_year:
			attrId = Constants.ATTR_YEAR;
			showPop(v, getAttrDetailList(attrId), attrId);
			break;

		default:
			break;
		}
	}

	/**
	 * Linear search by attribute id that returns the stored list object itself, so entries
	 * inserted in loadData appear in the popup.
	 */
	private ArrayList<AttrDetailVO> getAttrDetailList(int id) {

		for (AttrVO attrVO : attrList) {
			if (attrVO.Id == id) {
				return attrVO.ListAttrDetail;
			}
		}
		return null;
	}

	private void loadData(boolean reset) {
		// Only one request runs at a time. A next page asked for while loading is dropped; a
		// reload (reset) goes out, and the earlier request's reply is ignored.
		if (!loading || reset) {
			loading = true;
			final int thisLoad = ++loadNo;
			if (reset) {
				resetUI();
			}
			int selBrandId = 0;
			if (!Constants.MY_BRAND_LIST.isEmpty() && (selectedBrandIndex != -1)) {
				selBrandId = Constants.MY_BRAND_LIST.get(selectedBrandIndex).BrandId;
			}
			ProductListEntity.ProductListRequestBody requestBody = new ProductListEntity.ProductListRequestBody();
			requestBody.CarSetId = carSetId;
			// CategoryId arrives as a string on the CategoryVO taken from the intent extras, and
			// is parsed here.
			requestBody.CategoryId = Integer.parseInt(categoryVO.CategoryId);
			requestBody.FacId = factoryId;
			requestBody.PageIndex = pageIndex;
			requestBody.SelBrandId = selBrandId;
			requestBody.VolumeId = volumeId;
			requestBody.YearId = yearId;
			// A page size of 10 matches the check below, which treats a page with fewer than 10
			// items as the last.
			requestBody.PageSize = 10;
			PartDetailProxy.getInstance().getProductList(requestBody, new RequestCallback() {

				@Override
				public void onSuccess(Object obj) {
					if (thisLoad != loadNo) {
						return;
					}
					loading = false;
					if (obj != null) {
						ProductListEntity.ProductListResponseBody responseBody = (ProductListEntity.ProductListResponseBody) obj;

						List<ProductInfo> tmpProductList = responseBody.ListProduct;
						List<BrandVO> brandList = responseBody.ListBrand;

						// Attributes with any of the four names checked here get an entry with
						// AttrDetailId 0 put at the front, and showPop treats that entry as
						// clearing the filter.
						if (attrList == null || isSelected) {
							attrList = responseBody.ListAttribute;
							for (AttrVO attVo : attrList) {
								if (attVo.Name.equals("厂家") && !attVo.ListAttrDetail.contains("全部厂家")) {
									AttrDetailVO detailAtt = new AttrDetailVO();
									detailAtt.AttrDetailId = 0;
									detailAtt.AttrDetailValue = "全部厂家";
									attVo.ListAttrDetail.add(0, detailAtt);
								}
								if (attVo.Name.equals("车型") && !attVo.ListAttrDetail.contains("全部车型")) {
									AttrDetailVO detailAtt = new AttrDetailVO();
									detailAtt.AttrDetailId = 0;
									detailAtt.AttrDetailValue = "全部车型";
									attVo.ListAttrDetail.add(0, detailAtt);
								}
								if (attVo.Name.equals("年款") && !attVo.ListAttrDetail.contains("全部年款")) {
									AttrDetailVO detailAtt = new AttrDetailVO();
									detailAtt.AttrDetailId = 0;
									detailAtt.AttrDetailValue = "全部年款";
									attVo.ListAttrDetail.add(0, detailAtt);
								}
								if (attVo.Name.equals("排量") && !attVo.ListAttrDetail.contains("全部排量")) {
									AttrDetailVO detailAtt = new AttrDetailVO();
									detailAtt.AttrDetailId = 0;
									detailAtt.AttrDetailValue = "全部排量";
									attVo.ListAttrDetail.add(0, detailAtt);
								}
							}
						}
						// Server brands carry Id and AdImg; these are copied into BrandId and
						// BrandAdImg, the fields that the request, the poster code and
						// onActivityResult read.
						for (BrandVO brandVO : brandList) {
							brandVO.BrandId = brandVO.Id;
							brandVO.BrandAdImg = brandVO.AdImg;
						}
						// Only on the first load with no stored brands is the server's brand list
						// adopted, if it has any. Up to MAX_MY_BRAND of its brands are saved, then
						// the first brand is selected. That selection starts a fresh request, so
						// this response's products are never shown. It works only because loading
						// was already cleared above.
						if (Constants.MY_BRAND_LIST.isEmpty() && !brandList.isEmpty()) {
							Constants.MY_BRAND_LIST = brandList;

							for (int i = 0; i < brandList.size() && i < Constants.MAX_MY_BRAND; i++) {
								DatabaseHelper.deleteBrand(db, String.valueOf(brandList.get(i).Id));
								DatabaseHelper.insertBrand(db, brandList.get(i));
							}
							initBrands();
							buttonSelected(0, 1);
						} else {

							// The poster and brand images are set from the selected brand each
							// time a page is accepted.
							if (selectedBrandIndex != -1) {
								BrandVO brandVO = Constants.MY_BRAND_LIST.get(selectedBrandIndex);
								ImageLoader.getInstance().displayImage(brandVO.BrandAdImg, iv_poster, Constants.options);
								ImageLoader.getInstance().displayImage(brandVO.BrandImg, iv_brand, Constants.options);
							}
							// A null page, or one with fewer than 10 items, hides the progress
							// bar, and that also stops onLastItemVisible from asking for more.
							if (tmpProductList == null || tmpProductList.size() < 10) {
								pb_foot.setVisibility(View.GONE);
								tv_foot.setText("没有更多产品啦！");
							} else {
								tv_foot.setText("上滑加载更多");

							}

							// The page number goes up even when the reply held no product list.
							pageIndex++;
							if (tmpProductList != null) {
								productList.addAll(tmpProductList);
							}

							partListAdapter.setItems(productList);

							partListAdapter.notifyDataSetChanged();
							mPullRefreshListView.onRefreshComplete();
						}
					}
				}

				@Override
				public void onError(Object obj) {
					// Only the latest request may clear loading, so a late failure of an outdated
					// request can't free the guard while a newer one runs. The footer is left
					// unchanged, so the next last-item event tries the page again.
					if (thisLoad == loadNo) {
						loading = false;
					}
				}

				@Override
				public void onFailure(String error) {
					if (thisLoad == loadNo) {
						loading = false;
					}
				}

			});
		}

	}

	private void showPop(View v, ArrayList<AttrDetailVO> list, final int attrId) {

		// Nothing is shown when the attribute had no option list.
		if (list != null) {
			customPopupWindow = new CustomPopupWindow((Activity) mContext, list);
			customPopupWindow.setOnItemClick(new CustomPopupWindow.OnItemClick() {

				@Override
				public void onClick(AttrDetailVO result) {

					if (attrId == Constants.ATTR_FAC) {
						factoryId = result.AttrDetailId;
						if (factoryId == 0) {
							txt_fac.setText(R.string.factory);
						} else {
							txt_fac.setText(result.AttrDetailValue);
						}
					} else if (attrId == Constants.ATTR_CARTYPE) {
						carSetId = result.AttrDetailId;
						if (carSetId == 0) {
							txt_cartype.setText(R.string.cartype);
						} else {
							txt_cartype.setText(result.AttrDetailValue);
						}
					} else if (attrId == Constants.ATTR_VO) {
						volumeId = result.AttrDetailId;
						if (volumeId == 0) {
							txt_vo.setText(R.string.volume);
						} else {
							txt_vo.setText(result.AttrDetailValue);
						}
					} else if (attrId == Constants.ATTR_YEAR) {
						yearId = result.AttrDetailId;
						if (yearId == 0) {
							txt_year.setText(R.string.year);
						} else {
							txt_year.setText(result.AttrDetailValue);
						}
					}
					// Picking a filter keeps the current option lists (isSelected false) and
					// reloads from page one with the new id.
					isSelected = false;
					loadData(true);
					customPopupWindow.dismiss();
				}
			});
			customPopupWindow.showPopupWindow(v);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("touch", "touch");
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;

		// Only flings that start more than 150dp below the top of the window can switch brands.
		if (e1.getY() > DeviceUtil.dip2px(mContext, 150)) {
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();

			// The move must be mostly sideways: from x 500 to 350 with a 40px vertical drift gives
			// diffX -150, which beats 40 and the 100 minimum, so a fast enough swipe moves to the
			// next brand.
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (Math.abs(diffX) > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
					if (diffX > 0) {
						if (selectedBrandIndex > 0)
							buttonSelected(0, 2);
					} else {
						if (selectedBrandIndex < ll_brand.getChildCount() - 1)
							buttonSelected(0, 0);
					}

				}
				// Returns true for any mostly horizontal fling in that area, even one too short or
				// slow to switch brands.
				result = true;
			}
		}

		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes through the detector first and then to normal dispatch, so flings are
		// seen over the list without stopping it from scrolling.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * flag 0 moves to the next brand, 2 to the previous one, and any other value selects position.
	 * The call is ignored while a request is in flight, or when the row has no brands.
	 */
	public void buttonSelected(int position, int flag) {
		// The -1 test only skips a call that asks for position -1 while no button is drawn as
		// selected.
		if (!loading && !(position == -1 && oldSelectedBrandIndex == -1) && ll_brand.getChildCount() > 0) {
			if (flag == 0) {
				selectedBrandIndex++;
			} else if (2 == flag) {
				selectedBrandIndex--;
			} else {
				selectedBrandIndex = position;
			}

			final int selectedIndex = selectedBrandIndex;

			int lrpadding = DeviceUtil.dip2px(mContext, 10);
			int tbpadding = DeviceUtil.dip2px(mContext, 10);
			// Padding is set again after each background change, because a new background can
			// change it; both states use the same 10dp padding.
			if (oldSelectedBrandIndex != -1) {

				getButtonInLayout(oldSelectedBrandIndex).setSelected(false);
				getButtonInLayout(oldSelectedBrandIndex).setBackgroundResource(R.drawable.framestyle_blue);
				getButtonInLayout(oldSelectedBrandIndex).setTextColor(getResources().getColor(R.color.graycolor5));
				getButtonInLayout(oldSelectedBrandIndex).setPadding(lrpadding, tbpadding, lrpadding, tbpadding);
			}
			if (selectedBrandIndex != -1) {
				getButtonInLayout(selectedIndex).setSelected(true);
				getButtonInLayout(selectedIndex).setBackgroundResource(R.drawable.framestyle_blue3);
				getButtonInLayout(selectedIndex).setTextColor(getResources().getColor(R.color.white));
				getButtonInLayout(selectedIndex).setPadding(lrpadding, tbpadding, lrpadding, tbpadding);
			}
			// Moving to another brand clears all four filters and shows the placeholder poster
			// until an accepted reply loads that brand's image.
			if (oldSelectedBrandIndex != selectedIndex) {
				resetBottomMenu();

				iv_poster.setImageResource(R.mipmap.bak);
			}
			oldSelectedBrandIndex = selectedIndex;
			focusOnView(hs_brand, getView(selectedIndex));
			// Lets the next reply replace attrList, so the filter options follow the new brand.
			isSelected = true;
			loadData(true);
		}
	}

	/**
	 * Returns the first child of the row item at index i, cast to TextView, or null when that item
	 * isn't a LinearLayout.
	 */
	private TextView getButtonInLayout(int i) {
		View view = ll_brand.getChildAt(i);
		if (view instanceof LinearLayout) {
			return (TextView) ((LinearLayout) view).getChildAt(0);
		} else
			return null;
	}

	private void resetUI() {
		productList.clear();
		pageIndex = 1;
		// A fresh adapter is set on the same cleared list, so the view drops every old row at
		// once.
		partListAdapter = new PartListAdapter(mContext, productList);
		mPullRefreshListView.setAdapter(partListAdapter);

		pb_foot.setVisibility(View.VISIBLE);
		tv_foot.setText("上滑加载更多");
	}

	private void resetBottomMenu() {
		factoryId = 0;
		carSetId = 0;
		volumeId = 0;
		yearId = 0;

		txt_fac.setText(R.string.factory);
		txt_cartype.setText(R.string.cartype);
		txt_vo.setText(R.string.volume);
		txt_year.setText(R.string.year);
	}

	private final void focusOnView(final HorizontalScrollView scroll, final View view) {
		// The scroll is posted to run later on the main thread instead of running at once.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					int vLeft = view.getLeft();
					int vRight = view.getRight();
					int sWidth = scroll.getWidth();
					// Centers the view in the scroller; with left 400, right 600 and width 720 it
					// scrolls to (1000 - 720) / 2 = 140, putting the view's middle at 500 - 140 =
					// 360, half of 720.
					scroll.smoothScrollTo((vLeft + vRight - sWidth) / 2, 0);
				}
			}
		});
	}

	private View getView(int index) {
		for (int i = 0; i < ll_brand.getChildCount(); i++) {
			// The loop returns on its first pass, so this gives the child at index when the row
			// has any children, and null when the row is empty.
			return ll_brand.getChildAt(index);
		}

		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 rereads the stored brands and keeps the selection if that brand is still
		// there; result code 2 only reloads products with the current brand and filters.
		if (requestCode == 1) {
			if (resultCode == 1) {
				ArrayList<BrandVO> list = DatabaseHelper.getBrandList(db);
				boolean isRemove = true;
				// The selected brand, if any, is looked up again by BrandId in the edited list.
				BrandVO selectedVO = selectedBrandIndex != -1 ? Constants.MY_BRAND_LIST.get(selectedBrandIndex) : null;
				for (int i = 0; i < list.size(); i++) {
					if (selectedVO != null && selectedVO.BrandId == list.get(i).BrandId) {
						isRemove = false;
						selectedBrandIndex = i;
						oldSelectedBrandIndex = i;
						break;
					}
				}

				Constants.MY_BRAND_LIST = list;
				initBrands();
				if (isRemove) {// selected brand was removed
					// Clearing this stops buttonSelected from restyling an index in the rebuilt
					// row. It also makes index 0 count as a change, so the filters reset.
					oldSelectedBrandIndex = -1;
					buttonSelected(0, 1);
				} else {
					// The brand is unchanged, so nothing is reloaded; initBrands drew every button
					// as unselected, so the kept one is restyled here.
					int lrpadding = DeviceUtil.dip2px(mContext, 10);
					int tbpadding = DeviceUtil.dip2px(mContext, 10);

					getButtonInLayout(selectedBrandIndex).setSelected(true);
					getButtonInLayout(selectedBrandIndex).setBackgroundResource(R.drawable.framestyle_blue3);
					getButtonInLayout(selectedBrandIndex).setTextColor(getResources().getColor(R.color.white));
					getButtonInLayout(selectedBrandIndex).setPadding(lrpadding, tbpadding, lrpadding, tbpadding);

					focusOnView(hs_brand, getView(selectedBrandIndex));
				}
			} else if (resultCode == 2) {
				isSelected = false;
				loadData(true);
			}
		}
	}

}
