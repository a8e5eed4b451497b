/*
 * Shows news entries (NewsVO) as rows of R.layout.home_list_item, each with a title, short
 * description, date and a poster image loaded through Universal Image Loader. Each bind sizes the
 * poster from the screen width and attaches a click listener that opens NewsDetailActivity with
 * the tapped entry. A category list is held next to the news list and has its own getter and
 * setter, but only the news list drives the rows.
 */
package com.dramedex.baoking.adpater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.CategoryVO;
import com.dramedex.baoking.model.NewsVO;
import com.dramedex.baoking.represention.NewsDetailActivity;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.DeviceUtil;
import com.dramedex.baoking.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private List<CategoryVO> categoryList ;
  public HomeAdapter(Context context, List<CategoryVO> categoryList,List<NewsVO> items) {
    super();
    this.context = context;
    this.categoryList  = categoryList;
    this.items = items;
    inflater = LayoutInflater.from(context);
  }

  private List<NewsVO> items;

  @Override
  public int getCount() {
    // The news list must be non-null, because its size is read directly with no empty fallback.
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
    ViewHolder holder = new ViewHolder();
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.home_list_item, null);
      holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
      holder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
      holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
      holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
   
    // The poster width is the screen width minus DeviceUtil.dip2px(context, 40), and its height is
    // 3.2/8 of that width: with widthPixels 1080 and a margin of 120, the poster is 960 by 384.
    // Utility.dm must be set before the list first draws.
    int imgWidth = Utility.dm.widthPixels - DeviceUtil.dip2px(context, 40);
    // The cast needs the poster's parent in home_list_item to be a LinearLayout, and any other
    // parent type throws ClassCastException.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_poster.getLayoutParams();
    lp.height = (int) (imgWidth * 3.2 / 8);
    lp.width = imgWidth;
    holder.iv_poster.setLayoutParams(lp);

    final NewsVO item = items.get(position);
    holder.tv_title.setText(item.Title);
    holder.tv_title2.setText(item.SimpleDesc);
    holder.tv_date.setText(item.OnDate);
    ImageLoader.getInstance().displayImage(item.TitleImgUrl, holder.iv_poster, Constants.options);
    holder.iv_poster.setTag(item);
    // The listener is replaced on every bind, so a recycled row opens the entry now at its
    // position, which is captured as the final item.
    holder.iv_poster.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewsDetailActivity.BUNDLE_TITLE,  item);
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // The entry travels as a Serializable inside a Bundle under the extra key "NWES_DETAILS",
        // and NewsDetailActivity must read that exact spelling.
        intent.putExtra("NWES_DETAILS", bundle);
        context.startActivity(intent);
      }
    });
    return convertView;
  }

  public List<NewsVO> getItems() {
    return items;
  }

  public void setItems(List<NewsVO> items) {
    this.items = items;
  }
  

  public List<CategoryVO> getCategoryList() {
    return categoryList;
  }

  public void setCategoryList(ArrayList<CategoryVO> categoryList) {
    this.categoryList = categoryList;
  }

  class ViewHolder {
    public TextView tv_title;
    public TextView tv_title2;
    public TextView tv_date;
    public ImageView iv_poster;
  }

}
