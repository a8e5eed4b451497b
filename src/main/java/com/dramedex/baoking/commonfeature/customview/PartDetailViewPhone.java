/*
 * Shows a product's package, technical, price and OEM texts from a PartDetailVO in four TextViews,
 * filled once at construction. Each text is normalized so that CRLF line ends, ASCII semicolons
 * and full-width semicolons all become line breaks. Empty or null fields show as blank.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.PartDetailVO;

/** 产品详情-简介
 */
public class PartDetailViewPhone extends LinearLayout {

    private Activity mContext;
    private View view;
    private final PartDetailVO partVO;

    private TextView tv_package;
    private TextView tv_tecInfo;
    private TextView tv_price_desc;
    private TextView tv_OEM_desc;

    public PartDetailViewPhone(Activity context, PartDetailVO partVO) {
        super(context);
        // This is set before initView, which reads its fields.
        this.partVO = partVO;
        this.mContext = context;
        initView();
        addView(view);
    }

    private void initView() {

        view = LayoutInflater.from(mContext).inflate(R.layout.part_detail_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv_tecInfo = (TextView) view.findViewById(R.id.tv_tecInfo);
        tv_package = (TextView) view.findViewById(R.id.tv_package);
        tv_price_desc = (TextView) view.findViewById(R.id.tv_price_desc);
        tv_OEM_desc = (TextView) view.findViewById(R.id.tv_OEM_desc);

        // For example, "10 pcs;box" followed by CRLF and "A；B" shows as four lines: 10 pcs, box,
        // A, B. CRLF is replaced first, so no stray carriage returns remain.
        tv_package.setText(TextUtils.isEmpty(partVO.PackageDesc) ? "" : partVO.PackageDesc.replaceAll("\r\n", "\n").replaceAll(";", "\n").replaceAll("；", "\n"));
        tv_tecInfo.setText(TextUtils.isEmpty(partVO.TecinDesc) ? "" : partVO.TecinDesc.replaceAll("\r\n", "\n").replaceAll(";", "\n").replaceAll("；", "\n"));
        tv_price_desc.setText(TextUtils.isEmpty(partVO.PriceDesc) ? "" : partVO.PriceDesc.replaceAll("\r\n", "\n").replaceAll(";", "\n").replaceAll("；", "\n"));
        tv_OEM_desc.setText(TextUtils.isEmpty(partVO.OEM) ? "" : partVO.OEM.replaceAll("\r\n", "\n").replaceAll(";", "\n").replaceAll("；", "\n"));
    }
}
