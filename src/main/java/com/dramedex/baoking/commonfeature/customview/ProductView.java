/*
 * Shows a fixed-height horizontal strip of category tiles, each with an image loaded by URL and a
 * name, and opening a product detail screen when tapped. The constructor only inflates the frame
 * and stores the list. Tiles appear only after refreshData is called, which rebuilds every tile
 * from the list it is given. Each tile carries its CategoryVO as its view tag, so the shared click
 * handler can read back which category was tapped.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.CategoryVO;
import com.dramedex.baoking.represention.ProductDetailActivity;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductView extends LinearLayout {

	/**
	 * Root inflated from product_view; it is the only child added to this layout.
	 */
	private View view;

	/**
	 * Container that holds the tiles; refreshData empties and refills it.
	 */
	private LinearLayout content_view;

	private HorizontalScrollView hs_content;

	/**
	 * Strip height in pixels, set once in the constructor from 100dp.
	 */
	private int CATEGORY_HEIGHT = 0;

	private Context mContext;

	private List<CategoryVO> mItems;

	public ProductView(Context context, List<CategoryVO> items) {
		super(context);
		this.mItems = items;
		this.mContext = context;
		// Converted before initView, because initView gives the root this height.
		CATEGORY_HEIGHT = DeviceUtil.dip2px(mContext, 100);
		initView();
		// No tiles are built here, even when items is not empty; they come from refreshData.
		this.addView(view);
	}

	private void initView() {
		view = LayoutInflater.from(mContext)
				.inflate(R.layout.product_view, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CATEGORY_HEIGHT));
		content_view = (LinearLayout) view.findViewById(R.id.content_view);
		hs_content = (HorizontalScrollView) view.findViewById(R.id.hs_content);
	}

	/**
	 * Replaces the shown tiles with one per entry of list, in order. An empty list leaves the
	 * strip blank.
	 */
	public void refreshData(List<CategoryVO> list) {
		content_view.removeAllViews();
		// Scrolls back to the start so the new first tile is visible rather than the old scroll
		// offset.
		hs_content.scrollTo(0, 0);
		this.mItems = list;
		int leftmargin = DeviceUtil.dip2px(mContext, 10);
		int rightmargin = DeviceUtil.dip2px(mContext, 22);
		int topmargin = DeviceUtil.dip2px(mContext, 5);
		int bottommargin = DeviceUtil.dip2px(mContext, 0);
		for (int i = 0; i < mItems.size(); i++) {
			// This local shadows the field of the same name; the field keeps the strip root.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.product_item, null);
			ImageView iv_product = (ImageView) view
					.findViewById(R.id.iv_product);
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			ImageLoader.getInstance().displayImage(mItems.get(i).ImgUrl,
					iv_product, Constants.options);
			txt_name.setText(mItems.get(i).Name);
			// The tag lets the click handler below find the tapped category without capturing the
			// loop index.
			view.setTag(mItems.get(i));
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ProductDetailActivity.class);
					CategoryVO categoryVO = (CategoryVO) v.getTag();
					Bundle bundle = new Bundle();
					bundle.putSerializable(ProductDetailActivity.BUNDLE_TITLE, categoryVO);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The first tile gets double the left margin (20dp instead of 10dp) so the row starts
			// further from the edge; the 22dp right margin spaces it from the next tile.
			if (i == 0) {
				ll.setMargins(leftmargin * 2, topmargin, rightmargin,
						bottommargin);
			} else {
				ll.setMargins(leftmargin, topmargin, rightmargin, bottommargin);
			}

			content_view.addView(view, ll);
		}
	}

}
