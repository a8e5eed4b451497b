/*
 * Feeds a list one row per FavVO, writing its serial number, category name, description and
 * creation date into four TextViews. setItems can replace the list. Rows keep their ViewHolder in
 * the tag, so the lookups run once per row.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.FavVO;

import java.util.List;

/**
 * Lists the user's favourites: serial number, category, description and the date it was saved.
 */
public class MyFavListAdapter extends BaseAdapter {
	public MyFavListAdapter(Context context, List<FavVO> items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;
	private List<FavVO> items;

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created only for a newly inflated row. A recycled row returns its holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_fav_item, null);
			holder.tv_serial_no = (TextView) convertView.findViewById(R.id.tv_serial_no);
			holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FavVO favVO = items.get(position);
		// The four fields are written on every bind exactly as FavVO holds them. CreateDate is
		// shown without any date formatting.
		holder.tv_serial_no.setText(favVO.SerialNo);
		holder.tv_category.setText(favVO.ProductCategoryName);
		holder.tv_desc.setText(favVO.ProductDesc);
		holder.tv_date.setText(favVO.CreateDate);
		return convertView;
	}

	/**
	 * Swapping the list does not redraw; call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<FavVO> items) {
		this.items = items;
	}

	/**
	 * This caches the row's four TextViews so that binding a recycled row needs no findViewById
	 * calls.
	 */
	class ViewHolder {
		public TextView tv_serial_no;
		public TextView tv_category;
		public TextView tv_desc;
		public TextView tv_date;
	}
}
