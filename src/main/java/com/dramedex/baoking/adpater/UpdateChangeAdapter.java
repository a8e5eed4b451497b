/*
 * Lists NewProductInfo entries as pairs of product codes in R.layout.change_update_item rows,
 * where each half of a row is a clickable LinearLayout. A tap on either half builds a Bundle
 * holding a serial number, a false favourite flag and the entry's Pkid, then starts
 * PartDetailMainActivity with it under ArgKey.SEARCH_KEY. The two jump methods differ only in
 * which serial number they pass, so a change to what a row displays needs the matching change in
 * its click handling.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.NewProductInfo;
import com.dramedex.baoking.represention.PartDetailMainActivity;
import com.dramedex.baoking.utility.ArgKey;

import java.util.List;

public class UpdateChangeAdapter extends BaseAdapter{

	private List<NewProductInfo> updateChanges;
	private Context mContext;
	private LayoutInflater inflater;
	
	
	public UpdateChangeAdapter(List<NewProductInfo> updateChanges,
			LayoutInflater inflater, Context mContext) {
		super();
		this.updateChanges = updateChanges;
		this.inflater = inflater;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because its size is read directly.
		return updateChanges.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the list element, not the position.
		return updateChanges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			 // With a null root, the layout_ attributes on the item's root are ignored, and the
			 // ListView supplies default layout params.
			 convertView = inflater.inflate(R.layout.change_update_item, null);
			 holder = new ViewHolder();
			 holder.tv_new_pro_code = (TextView) convertView.findViewById(R.id.tv_new_pro_code);
			 holder.tv_new_pro_desc = (TextView) convertView.findViewById(R.id.tv_new_pro_desc);
			 holder.tv_org_pro_code = (TextView) convertView.findViewById(R.id.tv_org_pro_code);
			 holder.tv_org_pro_desc = (TextView) convertView.findViewById(R.id.tv_org_pro_desc);
			 holder.ll_change_update_new = (LinearLayout) convertView.findViewById(R.id.ll_change_update_new);
			 holder.ll_change_update_org = (LinearLayout) convertView.findViewById(R.id.ll_change_update_org);
			 convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// item is final so the two listeners below capture this bind's entry, and since the
		// listeners are reset on every call, a recycled row opens its current entry.
		final NewProductInfo item = updateChanges.get(position);
		// The "new" block shows SerialNo and the "org" block shows NewSerialNo, with the same
		// description under both. Keep this pairing in step with jumpToDetailNew and jumpToDetail.
		holder.tv_new_pro_code.setText(item.SerialNo);
		holder.tv_new_pro_desc.setText(item.Name + " " +item.ProductDesc);
		
		holder.tv_org_pro_code.setText(item.NewSerialNo);
		holder.tv_org_pro_desc.setText(item.Name + " " +item.ProductDesc);
		
		holder.ll_change_update_org.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpToDetail(item);
			}
		});
		
		holder.ll_change_update_new.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpToDetailNew(item);
			}
		});
		
		return convertView;
	}

	/**
	 * Opens the detail for SerialNo, the code in the "new" block, and always sends the favourite
	 * flag as false whatever the entry holds.
	 */
	private void jumpToDetailNew(NewProductInfo item) {
		Bundle bundle = new Bundle();
		bundle.putString(PartDetailMainActivity.BUNDLE_NAME, item.SerialNo);
		bundle.putBoolean(PartDetailMainActivity.BUNDLE_NAME_FAV, false);
		bundle.putInt(PartDetailMainActivity.BUNDLE_NAME_PRODUCT_ID, item.Pkid);
		Intent intent = new Intent(mContext,PartDetailMainActivity.class);
		// The Bundle is nested under ArgKey.SEARCH_KEY rather than spread across the extras, so
		// the receiver must fetch the Bundle by this key before it reads BUNDLE_NAME and the other
		// entries.
		intent.putExtra(ArgKey.SEARCH_KEY, bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Opens the detail for NewSerialNo, the code shown in the "org" block, passing the same Pkid
	 * as jumpToDetailNew.
	 */
	private void jumpToDetail(NewProductInfo item) {
		Bundle bundle = new Bundle();
		bundle.putString(PartDetailMainActivity.BUNDLE_NAME, item.NewSerialNo);
		bundle.putBoolean(PartDetailMainActivity.BUNDLE_NAME_FAV, false);
		bundle.putInt(PartDetailMainActivity.BUNDLE_NAME_PRODUCT_ID, item.Pkid);
		Intent intent = new Intent(mContext,PartDetailMainActivity.class);
		intent.putExtra(ArgKey.SEARCH_KEY, bundle);
		mContext.startActivity(intent);
	}
	
	class ViewHolder{
		public TextView tv_new_pro_code;
		public TextView tv_new_pro_desc;
		public TextView tv_org_pro_code;
		public TextView tv_org_pro_desc;
		public LinearLayout ll_change_update_new;
		public LinearLayout ll_change_update_org;
	}

}
