/*
 * Feeds an AdapterView one cell per AttrDetailVO and shows its AttrDetailValue text. Each cell is
 * inflated once, and later binds reuse the cell through a ViewHolder kept in the view's tag.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.AttrDetailVO;

import java.util.List;

/**
 * Grid of the values of one filter attribute (factory, car type, volume or year).
 */
public class AttrDetailAdapter extends BaseAdapter {
	public AttrDetailAdapter(Context context, List<AttrDetailVO> items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;
	private List<AttrDetailVO> items;

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells and does not fail.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is also the id, so an id stays tied to an item only while the list order
		// does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only when a cell is built for the first time, so findViewById runs
		// once per cell and recycled cells get their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.attr_detail_item, null);
			holder.tv_attr_value = (TextView) convertView.findViewById(R.id.tv_attr_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind, so a recycled cell never keeps the previous item's value.
		holder.tv_attr_value.setText(items.get(position).AttrDetailValue);
		return convertView;
	}

	class ViewHolder {
		public TextView tv_attr_value;
	}
}
