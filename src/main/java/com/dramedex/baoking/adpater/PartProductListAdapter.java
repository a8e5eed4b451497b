/*
 * Shows ProductInfo records in the same R.layout.part_list_item rows as PartListAdapter, but fills
 * the third line with the OEM value and joins the category and short description with a comma.
 * IsFav and IsNew toggle their icons, and row views are cached in a ViewHolder tag. There is no
 * getter or setter, so the list reference is fixed when the adapter is constructed, and a caller
 * that changes that list's contents must still call notifyDataSetChanged.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.ProductInfo;

import java.util.List;

public class PartProductListAdapter extends BaseAdapter {

  public PartProductListAdapter(Context context, List<ProductInfo> items) {
    super();
    this.context = context;
    this.items = items;
    inflater = LayoutInflater.from(context);
  }

  private Context context;
  private LayoutInflater inflater;
  private List<ProductInfo> items;

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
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
      // Passing the parent with attachToRoot false lets the parent supply layout params from the
      // item's root attributes without attaching the row, because the ListView adds the row
      // itself.
      convertView = inflater.inflate(R.layout.part_list_item, parent, false);
      holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
      holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
      holder.txt_car = (TextView) convertView.findViewById(R.id.txt_car);
      holder.iv_fav = (ImageView) convertView.findViewById(R.id.iv_fav);
      holder.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
      holder.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    ProductInfo productVO = items.get(position);
    holder.txt_type.setText(productVO.SerialNo);
    holder.txt_name.setText(productVO.ProCategoryName + "," + productVO.ProSimpleDesc);
    holder.txt_car.setText(productVO.OEM);
    holder.txt_desc.setText(productVO.ProCarsetRelationDesc);
    if (productVO.IsFav) {
      holder.iv_fav.setVisibility(View.VISIBLE);
    } else {
      holder.iv_fav.setVisibility(View.GONE);
    }
    // Visibility is set in both branches so that a recycled row drops an icon left by a previous
    // record.
    if (productVO.IsNew) {
      holder.iv_new.setVisibility(View.VISIBLE);
    } else {
      holder.iv_new.setVisibility(View.GONE);
    }
    return convertView;
  }

  class ViewHolder {
    public TextView txt_type;
    public TextView txt_name;
    public TextView txt_car;
    public ImageView iv_fav;
    public ImageView iv_new;
    public TextView txt_desc;
  }

}
