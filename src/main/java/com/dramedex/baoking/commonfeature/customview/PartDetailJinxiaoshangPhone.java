/*
 * Lists a product's ProductAuthorRelation entries. The constructor keeps the list and inflates the
 * shared part_detail_images_view layout. It binds the layout's ListView to a JinxiaoshangAdapter
 * over that list before adding the view to itself.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.JinxiaoshangAdapter;
import com.dramedex.baoking.model.ProductAuthorRelation;

import java.util.List;

/** 产品详情-经销商
 */
public class PartDetailJinxiaoshangPhone extends LinearLayout {

    private Context mContext;
    private Handler mHandler;
    private View view;
    private ListView lv_list;
    private final List<ProductAuthorRelation> productAuthorRelationList;

    public PartDetailJinxiaoshangPhone(Context context, List<ProductAuthorRelation> productAuthorRelationList) {
        super(context);
        // This is set before initView because the adapter is created from it there.
        this.productAuthorRelationList = productAuthorRelationList;
        this.mContext = context;
        initView();
        addView(view);
    }

    private void initView() {

        view = LayoutInflater.from(mContext).inflate(R.layout.part_detail_images_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lv_list = (ListView) view.findViewById(R.id.lv_list);

        // The list is final and bound only once, so showing a different list needs a new instance
        // of this view.
        JinxiaoshangAdapter jinxiaoshangAdapter = new JinxiaoshangAdapter(mContext, productAuthorRelationList);
        lv_list.setAdapter(jinxiaoshangAdapter);
    }
}
