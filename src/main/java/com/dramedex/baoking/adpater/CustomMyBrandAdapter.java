package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dramedex.baoking.model.BrandVO;

import java.util.List;

/**
 * Grid of the brands the user has chosen: the brand cells of CustomBrandAdapter, none of them dimmed.
 */
public class CustomMyBrandAdapter extends CustomBrandAdapter {
	public CustomMyBrandAdapter(Context context, List<BrandVO> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setAlpha(1f);
		return view;
	}
}
