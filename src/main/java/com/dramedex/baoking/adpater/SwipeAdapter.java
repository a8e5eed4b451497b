/*
 * Feeds a list one row per keyword string and shows it in a single TextView that is reused through
 * a ViewHolder.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramedex.baoking.R;

import java.util.List;

/**
 * Lists search-history keywords, one per row.
 */
public class SwipeAdapter extends BaseAdapter {
	public SwipeAdapter(Context context, List<String> items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;
	private List<String> items;

	@Override
	public int getCount() {
		// The list is read without a null check, so the constructor must be given a non-null list.
		return items.size();
	}

	/**
	 * The return type is narrowed to String, so callers get the keyword without a cast.
	 */
	@Override
	public String getItem(int position) {
		return items.get(position);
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
			convertView = inflater.inflate(R.layout.swipe_history_item, null);
			holder.tv_keyword = (TextView) convertView.findViewById(R.id.tv_keyword);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The keyword is set on every bind, so a recycled row shows the current item.
		holder.tv_keyword.setText(items.get(position));
		return convertView;
	}

	class ViewHolder {
		public TextView tv_keyword;
	}
}
