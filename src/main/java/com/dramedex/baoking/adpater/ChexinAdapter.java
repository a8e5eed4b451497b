/*
 * Binds a list of ProductCarModelRelation records to rows of R.layout.part_chexin_item, writing
 * each record's factory, car set, volume and year values into four text views. getView inflates a
 * row only when no recycled view is offered, and it caches that row's views in a ViewHolder stored
 * as the view's tag, so later binds skip findViewById. setItems swaps the list, and the owner must
 * then call notifyDataSetChanged for the list to redraw.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.ProductCarModelRelation;

import java.util.List;

public class ChexinAdapter extends BaseAdapter {
	public ChexinAdapter(Context context,
			List<ProductCarModelRelation> productCarModelRelationList) {
		super();
		this.context = context;
		this.productCarModelRelationList = productCarModelRelationList;
		inflater = LayoutInflater.from(context);
	}

	private Context context;
	private LayoutInflater inflater;
	private List<ProductCarModelRelation> productCarModelRelationList;

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws no rows before data arrives.
		return productCarModelRelationList != null ? productCarModelRelationList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the record, so code that needs the record reads
		// getItems().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout_ attributes on the item layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.part_chexin_item, null);
			holder.tv_car_type_name = (TextView) convertView
					.findViewById(R.id.tv_car_type_name);
			holder.tv_car_volume = (TextView) convertView
					.findViewById(R.id.tv_car_volume);
			holder.tv_car_year = (TextView) convertView
					.findViewById(R.id.tv_car_year);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The record is read after the holder is ready, so a recycled row has every field
		// rewritten for the current position.
		ProductCarModelRelation productCarModelRelationVO = productCarModelRelationList
				.get(position);
		
		holder.tv_title.setText(productCarModelRelationVO.FactoryValue);
		holder.tv_car_type_name.setText(productCarModelRelationVO.CarSetValue);
		holder.tv_car_volume.setText(productCarModelRelationVO.VolumeValue);
		holder.tv_car_year.setText(productCarModelRelationVO.YearValue);
		return convertView;
	}

	public List<ProductCarModelRelation> getItems() {
		return productCarModelRelationList;
	}

	public void setItems(List<ProductCarModelRelation> items) {
		this.productCarModelRelationList = items;
	}

	class ViewHolder {
		public TextView tv_car_type_name;
		public TextView tv_car_volume;
		public TextView tv_car_year;
		public TextView tv_title;
	}

}
