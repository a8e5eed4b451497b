/*
 * Lets the user pick favourite brands from per-country brand grids and keeps the chosen set in a
 * local database. onCreate opens the database, loads the stored choices into the upper grid, then
 * requests the country list. Its callback orders the countries, builds one tab per country and
 * shows the first country's brands in the lower grid. Tapping a lower-grid brand adds it to the
 * chosen list and stores it. Tapping an upper-grid brand removes it from the list at once, and a
 * Handler message half a second later refreshes both grids and deletes its row. The IsSelected
 * flag on each shown brand mirrors membership in the chosen list.
 */
package com.dramedex.baoking.represention;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.CustomBrandAdapter;
import com.dramedex.baoking.adpater.CustomMyBrandAdapter;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.bean.BrandCountryEntity;
import com.dramedex.baoking.commonfeature.dialog.ConfirmDialog;
import com.dramedex.baoking.dao.DatabaseHelper;
import com.dramedex.baoking.model.BrandVO;
import com.dramedex.baoking.model.CountryVO;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.BrandCountryProxy;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class: CustomBrandActivity.java
 * Purpose: 品牌定制界面
 */
public class CustomBrandActivity extends BaoKingBaseWithActionBarActivity {
	private static final String TAG = CustomBrandActivity.class.getSimpleName();
	/**
	 * gv_mybrand shows the chosen brands; gv_allbrand shows the brands of the country tab
	 * currently selected.
	 */
	private GridView gv_allbrand, gv_mybrand;
	private LinearLayout ll_type;
	private ArrayList<String> typeList = new ArrayList<String>();
	private CustomBrandAdapter customBrandAdapter;
	private CustomMyBrandAdapter customMyBrandAdapter;
	/**
	 * Brands of the country tab now shown. It is replaced by that country's ListBrand on each tab
	 * selection, so IsSelected flags are set on the country's own objects.
	 */
	private List<BrandVO> items = new ArrayList<BrandVO>();
	/**
	 * Chosen brands, loaded from the database in onCreate. The same list object is handed to the
	 * upper grid's adapter and is changed in place by both click listeners.
	 */
	private List<BrandVO> myitems = new ArrayList<BrandVO>();
	private List<CountryVO> countryList = new ArrayList<CountryVO>();
	/**
	 * Keyed by CountryName so a tab click can find its country from the tab's text. Insertion
	 * order follows countryList, and a repeated name keeps only the last country.
	 */
	private Map<String, CountryVO> countryMap = new LinkedHashMap<String, CountryVO>();
	SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_brand);
		setActionBarTitle("品牌定制");
		iv_like.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);
		db = DatabaseHelper.open(mContext);
		// Loaded before initView because the upper grid's adapter is built from this list there.
		myitems = DatabaseHelper.getBrandList(db);
		initView();
		getCountryBrandList();
	}

	private void initView() {
		gv_mybrand = (GridView) findViewById(R.id.gv_mybrand);
		gv_allbrand = (GridView) findViewById(R.id.gv_allbrand);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		customMyBrandAdapter = new CustomMyBrandAdapter(mContext, myitems);
		gv_mybrand.setAdapter(customMyBrandAdapter);
		gv_allbrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				BrandVO brandVO = items.get(position);
				// Adds only while the chosen count differs from Constants.MAX_MY_BRAND; at that
				// count a dialog is shown instead.
				if (myitems.size() != Constants.MAX_MY_BRAND) {
					// A brand already chosen, matched by BrandId, is ignored, so the list gains no
					// second entry for the same BrandId here.
					for (BrandVO vo : myitems) {
						if (vo.BrandId == brandVO.BrandId) {
							return;
						}
					}
					// The tapped cell is faded at once to show the pick.
					view.setAlpha(0.1f);
					myitems.add(brandVO);
					brandVO.IsSelected = true;
					customMyBrandAdapter.setItems(myitems);
					customMyBrandAdapter.notifyDataSetChanged();
					// 更新了数据库
					DatabaseHelper.deleteBrand(db, String.valueOf(brandVO.BrandId));
					DatabaseHelper.insertBrand(db, brandVO);
				} else {
					ConfirmDialog.showConfirmDialog(CustomBrandActivity.this, "添加达到上限");
				}
			}
		});

		gv_mybrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The last remaining chosen brand cannot be removed; a toast says so instead.
				if (myitems.size() == 1) {
					CommonUtils.showToast(mContext, "至少选择一个");
				} else {
					BrandVO brandVO = myitems.get(position);
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_to_bottom);
					view.setAnimation(animation);
					view.startAnimation(animation);
					// The brand leaves the list immediately, so it can be picked again in the
					// lower grid right away. Its stored row is left for the handler, which keeps
					// it if the brand is back by then.
					myitems.remove(brandVO);
					for (BrandVO vo : items) {
						if (vo.BrandId == brandVO.BrandId) {
							vo.IsSelected = false;
						}
					}
					// what is set to 1 but the handler does not read it. The 500 ms delay lets the
					// top_to_bottom animation play before the grids redraw.
					Message message = new Message();
					message.what = 1;
					message.obj = brandVO;
					mHandler.sendMessageDelayed(message, 500);
				}
			}
		});
	}

	/**
	 * Handles the delayed removal: msg.obj carries the removed brand, whose stored row is deleted
	 * after both grids are redrawn, unless the brand was chosen again.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BrandVO brandVO = (BrandVO) msg.obj;
			customMyBrandAdapter.setItems(myitems);
			customMyBrandAdapter.notifyDataSetChanged();
			// The country grid exists only once the country list has come.
			if (customBrandAdapter != null) {
				customBrandAdapter.setItems(items);
				customBrandAdapter.notifyDataSetChanged();
			}
			// A brand added back in the meantime keeps its row.
			for (BrandVO vo : myitems) {
				if (vo.BrandId == brandVO.BrandId) {
					return;
				}
			}
			DatabaseHelper.deleteBrand(db, String.valueOf(brandVO.BrandId));
		};
	};

	private void updateLeftList() {
		// For each country in countryList order, adds a text tab followed by a 1 dp divider with 5
		// dp margins above and below, so ll_type holds tab, divider, tab, divider and so on.
		for (int i = 0; i < countryList.size(); i++) {
			final TextView mbutton = new TextView(mContext);
			mbutton.setText(countryList.get(i).CountryName);
			mbutton.setTextSize(16);
			mbutton.setGravity(Gravity.CENTER);
			mbutton.setBackgroundColor(Color.TRANSPARENT);
			mbutton.setPadding(0, 0, 0, 0);
			mbutton.setTextColor(getResources().getColor(R.color.graycolor5));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mContext, 30));
			params.gravity = Gravity.CENTER_HORIZONTAL;
			mbutton.setLayoutParams(params);
			mbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only TextView children are reset to gray, which skips the plain View
					// dividers.
					for (int i = 0; i < ll_type.getChildCount(); i++) {
						View view = ll_type.getChildAt(i);
						if (view instanceof TextView) {
							TextView txtView = (TextView) view;
							txtView.setTextColor(getResources().getColor(R.color.graycolor5));
						}
					}
					TextView selfView = (TextView) v;
					selfView.setTextColor(getResources().getColor(R.color.red));
					// The tab's own text is the countryMap key, so the grid switches to that
					// country's brand list.
					items = countryMap.get(mbutton.getText().toString()).ListBrand;
					customBrandAdapter = new CustomBrandAdapter(mContext, items);
					gv_allbrand.setAdapter(customBrandAdapter);
					// Re-marks the new country's brands against the chosen list, since these
					// objects may still carry flags from an earlier pass.
					checkIfSelected();
					return;
				}
			});
			View view = new View(mContext);
			view.setBackgroundColor(getResources().getColor(R.color.graycolor4));
			LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mContext, 1));
			int margin = DeviceUtil.dip2px(mContext, 5);
			vLp.setMargins(0, margin, 0, margin);
			view.setLayoutParams(vLp);
			ll_type.addView(mbutton);
			ll_type.addView(view);
			// The first country starts highlighted and fills the grid. onSuccess runs
			// checkIfSelected for it afterwards.
			if (i == 0) {
				mbutton.setTextColor(getResources().getColor(R.color.red));
				items = countryMap.get(mbutton.getText().toString()).ListBrand;
				customBrandAdapter = new CustomBrandAdapter(mContext, items);
				gv_allbrand.setAdapter(customBrandAdapter);
			}
		}
	}

	/**
	 * 检查我关注的品牌是否选中
	 * 
	 */
	private void checkIfSelected() {
		// Clears every flag first, then sets it on each shown brand whose BrandId is in myitems.
		// For example, with shown ids 1, 2 and 3 and chosen ids 2 and 9, only brand 2 ends up
		// selected.
		for (BrandVO vo : items) {
			vo.IsSelected = false;
		}
		for (BrandVO vo : myitems) {
			for (BrandVO brandVO : items) {
				if (vo.BrandId == brandVO.BrandId) {
					brandVO.IsSelected = true;
				}
			}
		}
	}

	/**
	 * 获得国家品牌列表
	 */
	private void getCountryBrandList() {
		BrandCountryEntity.BrandCountryRequestBody requestBody = new BrandCountryEntity.BrandCountryRequestBody();
		BrandCountryProxy.getInstance().getBrandCountry(requestBody, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				BrandCountryEntity.BrandCountryResponseBody responseBody = (BrandCountryEntity.BrandCountryResponseBody) obj;
				List<CountryVO> resultList = responseBody.ListCountryApiEntity;

				CountryVO localBrand = null;
				CountryVO otherBrand = null;
				for (CountryVO vo : resultList) {
					// 将接口返回的BrandName字段赋值给界面使用的Name字段
					for (BrandVO bv : vo.ListBrand) {
						bv.Name = bv.BrandName;
					}
					// Countries with CountryId 6 and 0 are picked out here and moved: 6 to the
					// front and 0 to the end, while the rest keep the response order. Response ids
					// 3, 0, 6, 5 give 6, 3, 5, 0.
					if (6 == vo.CountryId) {
						localBrand = vo;
					}
					if (vo.CountryId == 0) {
						otherBrand = vo;
					}
				}
				resultList.remove(localBrand);
				resultList.remove(otherBrand);
				countryList.add(localBrand);
				countryList.addAll(resultList);
				countryList.add(otherBrand);
				for (CountryVO vo : countryList) {
					countryMap.put(vo.CountryName, vo);
				}
				updateLeftList();
				checkIfSelected();
			}

			@Override
			public void onFailure(String error) {

			}

			@Override
			public void onError(Object error) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		// Result code 1 is set before super, so the calling screen receives it when this one
		// closes.
		setResult(1);
		super.onBackPressed();
	}

}
