/*
 * Shows a product's images as a list. The URL list passed in goes to an ImageAdapter, which is
 * bound to the ListView of the inflated part_detail_images_view. The view fills its parent.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.adpater.ImageAdapter;

import java.util.List;

/** 产品详情-图片
 */
public class PartDetailImagePhone extends LinearLayout {

    private Context mContext;
    private Handler mHandler;
    private View view;
    private ListView lv_list;
    private final List<String> imageUrls;

    public PartDetailImagePhone(Context context, List<String> imageUrls) {
        super(context);
        // This must be set before initView, which passes it to the adapter.
        this.imageUrls = imageUrls;
        this.mContext = context;
        initView();
        addView(view);
    }

    private void initView() {

        view = LayoutInflater.from(mContext).inflate(R.layout.part_detail_images_view, null);
        // Both axes are match-parent, so the list takes all the space the detail page gives this
        // view.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lv_list = (ListView) view.findViewById(R.id.lv_list);

        ImageAdapter imageAdapter = new ImageAdapter(mContext, imageUrls);
        lv_list.setAdapter(imageAdapter);
    }
}
