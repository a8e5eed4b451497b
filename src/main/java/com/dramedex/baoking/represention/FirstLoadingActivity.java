/*
 * Shows the first-launch guide pages and then leaves for login or the main screen. onCreate
 * requests the guide image addresses. On success, bindLoadingImage adds one page per non-empty
 * address, but only while the first-launch flag is still set, and the pager is then built over
 * those pages. Reaching the last page, or a failed or erroneous request, calls jumpPage, which
 * opens the next screen and closes this one. bindLoadingImage and jumpPage share the
 * isFirstTimeLaunch preference, and either can set it to false.
 */
package com.dramedex.baoking.represention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.bean.FirstLoadingImageEntity;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.FirstLoadingProxy;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 用户第一次打开客户端时载入的页面
 *
 */
public class FirstLoadingActivity extends Activity {

	private ViewPager mViewPager;
	/**
	 * Guide pages in display order. addPageIntoViews fills it, the adapter reads it, and the
	 * page-change listener uses its size to find the last index.
	 */
	private ArrayList<View> mPageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_loading);
		initView();
	}

	/**
	 * 初始化引导页列表并请求引导页图片
	 */
	private void initView() {
		mPageViews = new ArrayList<View>();
		getLoadingImage();
	}


	/**
	 * 跳转页面
	 */
	private void jumpPage() {
		// Users who have not logged in go to login. Otherwise the first-launch flag is cleared
		// and the main screen opens. Either way this screen closes.
		boolean hasLogined = SpUtil.getBooleanValue(Constants.Has_Login, false);
		if (!hasLogined) {
			Intent intent=new Intent(FirstLoadingActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			// Once this flag is false, bindLoadingImage adds no pages on later launches.
			SpUtil.putBooleanValue("isFirstTimeLaunch", false);
			Intent mainLoadIntent = new Intent(FirstLoadingActivity.this, MainContainerActivity.class);
			startActivity(mainLoadIntent);
			finish();
		}
	}

	/**
	 * Adapter over a fixed list of prebuilt page views, using the View-container overloads.
	 * instantiateItem adds the stored view and returns that view as the page key, so
	 * isViewFromObject can compare by identity, and destroyItem removes it again. saveState
	 * returns null, so no pager state is kept.
	 */
	class GuidePageAdapter extends PagerAdapter {
		ArrayList<View> listView;
		public GuidePageAdapter(ArrayList<View> list){
			listView = list;
		}
		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public int getCount() {
			return listView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}


		public int getItemPosition(Object object)   {   
			return super.getItemPosition(object);  
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(listView.get(position));
		}


		@Override
		public Object instantiateItem(View container, int position){
			((ViewPager)container).addView(listView.get(position));
			return listView.get(position);
		}
	}


	class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			int index = mPageViews.size();
			Log.e("index=", ""+index);
			// Selecting the last page leaves the guide at once. With three pages, index is 3 and
			// the jump fires at position 2.
			if (position == index-1) {
				jumpPage();
			}
		}
	}

	/**
	 * 用户第一次打开APP时获得引导页的图片
	 */
	private void getLoadingImage() {
		FirstLoadingImageEntity.FirstLoadingImageRequestBody request = new FirstLoadingImageEntity.FirstLoadingImageRequestBody();
		FirstLoadingProxy.getInstance().getFirstLoadingImage(request, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				// The pager is set up only when a response arrives. On failure or error the guide
				// is skipped.
				if (obj != null) {
					FirstLoadingImageEntity.FirstLoadingImageResponseBody responseBody = (FirstLoadingImageEntity.FirstLoadingImageResponseBody) obj;
					//保存第一次打开应用是否获取得到引导页
					bindLoadingImage(responseBody);

					mViewPager = (ViewPager) findViewById(R.id.first_viewPager);
					mViewPager.setAdapter(new GuidePageAdapter(mPageViews));
					mViewPager.setCurrentItem(0);
					GuidePageChangeListener pageChangeListener = new GuidePageChangeListener();
					mViewPager.setOnPageChangeListener(pageChangeListener);
					// The pager reports no selection for the page it opens on; a single page is
					// already the last one.
					pageChangeListener.onPageSelected(mViewPager.getCurrentItem());
				}
			}

			@Override
			public void onFailure(String error) {
				jumpPage();
			}

			@Override
			public void onError(Object error) {
				jumpPage();
			}
		});
	}

	/**
	 * 利用得到的引导页图片，动态的添加引导页，只有当第一次打开时，需要添加引导页数据项
	 * @param responseBody
	 */
	private void  bindLoadingImage(FirstLoadingImageEntity.FirstLoadingImageResponseBody responseBody) {
		// The flag is cleared before the addresses are checked, so a response with four empty
		// addresses still counts as the first launch having happened.
		boolean isFirstOpen = SpUtil.getBooleanValue("isFirstTimeLaunch", true);
		if (isFirstOpen) {
			SpUtil.putBooleanValue("isFirstTimeLaunch", false);
		}
		
		boolean hasLoadImage = false;
		// GuideImg1 to GuideImg4 are tried in order. Each non-empty one becomes one page, so page
		// order follows the numbering and empty ones leave no gap.
		if(isFirstOpen) {
			if(!TextUtils.isEmpty(responseBody.GuideImg1)){
				//利用ImageLoader将图片显示在引导页中
				addPageIntoViews(responseBody.GuideImg1);
				hasLoadImage = true;
			}
			if(!TextUtils.isEmpty(responseBody.GuideImg2)){
				addPageIntoViews(responseBody.GuideImg2);
				hasLoadImage = true;
			}
			if(!TextUtils.isEmpty(responseBody.GuideImg3)){
				addPageIntoViews(responseBody.GuideImg3);
				hasLoadImage = true;
			}
			if(!TextUtils.isEmpty(responseBody.GuideImg4)){
				addPageIntoViews(responseBody.GuideImg4);
				hasLoadImage = true;
			}	
			// With no page added, the guide is skipped and jumpPage runs straight away.
			if(!hasLoadImage) {
				jumpPage();
				FirstLoadingActivity.this.finish();
			}
		}
	}

	private void addPageIntoViews(String url) {
		// Each page is inflated from loading_image, and ImageLoader loads its image into it with
		// Constants.options. The page is listed right away, before the image has finished loading.
		View page = LayoutInflater.from(this).inflate(R.layout.loading_image, null);
		ImageView iv_load_image = (ImageView) page.findViewById(R.id.iv_load_image);
		ImageLoader.getInstance().displayImage(url, iv_load_image, Constants.options);
		mPageViews.add(page);
	}
}
