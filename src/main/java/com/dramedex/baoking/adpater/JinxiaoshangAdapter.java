/*
 * Feeds a list one row per ProductAuthorRelation and fills seven TextViews: the company name, then
 * labelled phone, email, address, sales, brand and part-category lines. Rows are inflated once and
 * reused through a ViewHolder in the tag. getView rewrites every field on each bind, so no
 * recycled text survives.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.ProductAuthorRelation;

import java.util.List;

/**
 * Lists the dealers of a part: company, contact details, sales record and what they sell.
 */
public class JinxiaoshangAdapter extends BaseAdapter {
	public JinxiaoshangAdapter(Context context, List<ProductAuthorRelation> productAuthorRelationList) {
		super();
		this.productAuthorRelationList = productAuthorRelationList;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;
	private List<ProductAuthorRelation> productAuthorRelationList;

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return productAuthorRelationList != null ? productAuthorRelationList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// This returns the boxed position, not the ProductAuthorRelation. A caller that needs the
		// record has to index the list with that number.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The seven lookups run only when a row is first inflated. Recycled rows take their views
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.part_jinxiaoshang_item, null);
			holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
			holder.tv_car_brand = (TextView) convertView.findViewById(R.id.tv_car_brand);
			holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductAuthorRelation relation = productAuthorRelationList.get(position);
		holder.tv_company_name.setText(relation.CompanyName);
		// Each line is a fixed Chinese label followed by the field. String concatenation turns a
		// null field into the text "null", so a missing Tel shows "电话：null".
		holder.tv_tel.setText("电话：" + relation.Tel);
		holder.tv_email.setText("邮箱：" + relation.Email);
		holder.tv_address.setText("地址：" + relation.Address);
		holder.tv_sale.setText("销售业绩：" + relation.SaleAchievement);
		// The car brand and the set brand are joined by one space, so brands "A" and "B" show as
		// "品牌：A B".
		holder.tv_car_brand.setText("品牌：" + relation.CarBrand + " " + relation.CarSetBrand);
		holder.tv_category.setText("配件类别：" + relation.CarPartCategory);
		return convertView;
	}

	class ViewHolder {
		public TextView tv_company_name;
		public TextView tv_tel;
		public TextView tv_email;
		public TextView tv_address;
		public TextView tv_sale;
		public TextView tv_car_brand;
		public TextView tv_category;
	}
}
