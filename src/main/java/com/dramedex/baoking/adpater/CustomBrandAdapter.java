/*
 * Feeds an AdapterView one cell per BrandVO, showing the brand name and fading any cell whose
 * IsSelected flag is set. setItems can replace the list, and each cell keeps its ViewHolder in its
 * tag for reuse.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.BrandVO;

import java.util.List;

/**
 * Grid of a country's brands; a brand already chosen (IsSelected) shows dimmed.
 */
public class CustomBrandAdapter extends BaseAdapter {
	public CustomBrandAdapter(Context context, List<BrandVO> items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;
	private List<BrandVO> items;

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid stays blank until a list arrives through the
		// constructor or setItems.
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
		// The holder is created only for a freshly inflated cell. A recycled cell already carries
		// its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.brand_item, null);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrandVO brandVO = items.get(position);
		holder.txt_name.setText(brandVO.Name);
		// The alpha is set on every bind because a recycled cell may still have the 0.1 fade of an
		// earlier brand. CustomMyBrandAdapter sets it back to 1 after this call.
		convertView.setAlpha(brandVO.IsSelected ? 0.1f : 1f);
		return convertView;
	}

	/**
	 * Swapping the list does not redraw; call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<BrandVO> items) {
		this.items = items;
	}

	class ViewHolder {
		public TextView txt_name;
	}
}
