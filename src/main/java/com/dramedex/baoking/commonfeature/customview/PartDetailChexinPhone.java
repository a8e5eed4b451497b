/*
 * Wraps the vehicle-model list of a product detail in a LinearLayout. The constructor stores the
 * ProductCarModelRelation list and inflates part_detail_images_view. It then binds that layout's
 * ListView to a ChexinAdapter built on the list.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.ChexinAdapter;
import com.dramedex.baoking.model.ProductCarModelRelation;

import java.util.List;

/** 产品详情-车型
 */
public class PartDetailChexinPhone extends LinearLayout {

    private Context mContext;
    private Handler mHandler;
    private View view;
    private ListView lv_list;
    private final List<ProductCarModelRelation> productCarModelRelationList;

    public PartDetailChexinPhone(Context context, List<ProductCarModelRelation> productCarModelRelationList) {
        super(context);
        // The list is assigned before initView, which builds the adapter from it; in the reverse
        // order the adapter would get null.
        this.productCarModelRelationList = productCarModelRelationList;
        this.mContext = context;
        initView();
        addView(view);
    }

    private void initView() {

        // This is the same layout as the image and dealer views; only the adapter differs.
        view = LayoutInflater.from(mContext).inflate(R.layout.part_detail_images_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lv_list = (ListView) view.findViewById(R.id.lv_list);

        ChexinAdapter chexinAdapter = new ChexinAdapter(mContext, productCarModelRelationList);
        lv_list.setAdapter(chexinAdapter);
    }
}
