/*
 * Feeds an AdapterView one row per image URL. Universal Image Loader fills each row's ImageView
 * asynchronously, using the shared Constants.options.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.utility.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows one image per URL, one per row.
 */
public class ImageAdapter extends BaseAdapter {
	public ImageAdapter(Context context, List<String> imageUrls) {
		super();
		this.imageUrls = imageUrls;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;
	private List<String> imageUrls;

	@Override
	public int getCount() {
		// The list is read without a null check, so the constructor must be given a non-null list.
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the URL string itself.
		return imageUrls.get(position);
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
			convertView = inflater.inflate(R.layout.part_image_item, null);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs on every bind, for new and recycled rows alike. Constants.options shows the
		// launcher icon while the new URL loads, so a reused row does not keep showing the
		// previous picture meanwhile.
		ImageLoader.getInstance().displayImage(imageUrls.get(position), holder.iv_image, Constants.options);
		return convertView;
	}

	class ViewHolder {
		public ImageView iv_image;
	}
}
