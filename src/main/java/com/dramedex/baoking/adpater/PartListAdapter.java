/*
 * Renders ProductInfo records as rows of R.layout.part_list_item, showing the serial number, the
 * category with its short description, a vehicle line and a relation description. Each record's
 * IsFav and IsNew flags show or hide two icons. Row views are cached in a ViewHolder tag when a
 * row is first inflated and are reused when the row is recycled.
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

public class PartListAdapter extends BaseAdapter {
  public PartListAdapter(Context context, List<ProductInfo> items) {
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
    // The list must be non-null, because there is no empty fallback here.
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position, not the ProductInfo, so callers reach the record through getItems().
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
      convertView = inflater.inflate(R.layout.part_list_item, null);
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
    // The category and short description are joined with one space, and a null field prints as the
    // text "null".
    holder.txt_name.setText(productVO.ProCategoryName + " " + productVO.ProSimpleDesc);
    // Four names are joined by " | ": factory A, set B, volume C and year D give "A | B | C | D".
    holder.txt_car.setText(productVO.FactoryName + " | " + productVO.CarSetName + " | "
        + productVO.VolumeName + " | " + productVO.YearName);
    holder.txt_desc.setText(productVO.ProCarsetRelationDesc);
    // Both branches set visibility, because a recycled row keeps the icon state its previous
    // record left.
    if (productVO.IsFav) {
      holder.iv_fav.setVisibility(View.VISIBLE);
    } else {
      holder.iv_fav.setVisibility(View.GONE);
    }
    if (productVO.IsNew) {
      holder.iv_new.setVisibility(View.VISIBLE);
    } else {
      holder.iv_new.setVisibility(View.GONE);
    }
    return convertView;
  }

  public List<ProductInfo> getItems() {
    return items;
  }

  public void setItems(List<ProductInfo> items) {
    this.items = items;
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
