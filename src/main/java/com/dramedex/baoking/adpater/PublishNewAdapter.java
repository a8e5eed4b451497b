/*
 * Lists NewProductInfo entries as rows of R.layout.new_publish_item, each with a serial number,
 * description, memo, an image from Universal Image Loader and a colored market date. This adapter
 * takes a ready LayoutInflater from its caller instead of a Context, and getItem returns the
 * actual entry. Row views follow the same pattern of inflating once, storing a holder as the tag
 * and reusing it.
 */
package com.dramedex.baoking.adpater;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.NewProductInfo;
import com.dramedex.baoking.utility.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PublishNewAdapter extends BaseAdapter{

	private List<NewProductInfo> newProductInfos;
	private LayoutInflater inflater;
	
	
	
	public PublishNewAdapter(List<NewProductInfo> newProductInfos,
			LayoutInflater inflater) {
		super();
		this.newProductInfos = newProductInfos;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return newProductInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the list element itself, so item-click handlers can cast the result to
		// NewProductInfo.
		return newProductInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){  
			convertView = inflater.inflate(R.layout.new_publish_item, null);
			holder = new ViewHolder();
			holder.tv_product_code = (TextView) convertView.findViewById(R.id.tv_product_code);
			holder.tv_product_sim_desc = (TextView) convertView.findViewById(R.id.tv_product_desc);
			holder.tv_publish_date = (TextView) convertView.findViewById(R.id.tv_publish_date);
			holder.new_img = (ImageView) convertView.findViewById(R.id.new_img);
			holder.tv_product_match = (TextView) convertView.findViewById(R.id.tv_product_match);
			convertView.setTag(holder); 
		}else{
		 	holder = (ViewHolder) convertView.getTag(); 
		}
		
		NewProductInfo newProductInfo  = newProductInfos.get(position);
		holder.tv_product_code.setText(newProductInfo.SerialNo);
		holder.tv_product_sim_desc.setText(newProductInfo.ProductDesc);
		holder.tv_product_match.setText(newProductInfo.NewMemo);
		// The image loads asynchronously into the row's view, using the shared Constants.options
		// display options.
		ImageLoader.getInstance().displayImage(newProductInfo.Img1, holder.new_img, Constants.options);	
		// Only the first ten characters of MarketDate are shown, wrapped in a font tag so that
		// Html.fromHtml colors them after a fixed label. MarketDate must be non-null and at least
		// ten characters long, or substring throws.
		holder.tv_publish_date.setText(Html.fromHtml("发布时间：<font color='#ff8080'>"+newProductInfo.MarketDate.substring(0,10)+"</font>"));
		return convertView;
	}
	
	class ViewHolder{
		
		public TextView tv_product_code;
		public TextView tv_product_sim_desc;
		public TextView tv_publish_date;
		public ImageView new_img;
		public TextView tv_product_match;
	}
	

}
