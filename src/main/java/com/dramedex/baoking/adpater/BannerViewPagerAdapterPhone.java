package com.dramedex.baoking.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramedex.baoking.model.AdvVo;
import com.dramedex.baoking.utility.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Endless ad banner: the page count is many times the number of ads, and page i shows ad
 * i % size, so the pager can keep moving forward.
 */
public class BannerViewPagerAdapterPhone extends PagerAdapter {

	private Context context;
	private List<AdvVo> items;

	public BannerViewPagerAdapterPhone(Context context, List<AdvVo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size() * 10000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(items.get(position % items.size()).AdvImgUrl, imageView,
				Constants.options);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
