/*
 * Profile screen that fills the name, address, email and phone from stored preferences and writes
 * back the editable fields on save.
 */
package com.dramedex.baoking.represention;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;

public class MyInfoActivity extends BaoKingBaseWithActionBarActivity {

    private EditText et_count_name, et_count_address, et_count_mail;
    private TextView tv_count_phone, tv_count_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        setActionBarTitle("我的");
        tv_count_tag = (TextView) findViewById(R.id.tv_count_tag);
        et_count_address = (EditText) findViewById(R.id.tv_count_address);
        et_count_mail = (EditText) findViewById(R.id.tv_count_mail);
        tv_count_phone = (TextView) findViewById(R.id.tv_count_phone);
        et_count_name = (EditText) findViewById(R.id.tv_count_name);
        setValue();
        // iv_like and iv_share come from the action-bar base class and are hidden on this screen.
        iv_like.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
    }

    private void setValue() {
        et_count_address.setText(SpUtil.getStringValue(Constants.User_Address, ""));
        // The phone number is shown in a plain TextView and is not written back by saveCountInfo.
        tv_count_phone.setText(SpUtil.getStringValue(Constants.User_Mobile, ""));
        et_count_mail.setText(SpUtil.getStringValue(Constants.User_Email, ""));
        et_count_name.setText(SpUtil.getStringValue(Constants.User_Name, ""));
    }

    /**
     * Stores the current name, address and email text, then shows a toast; its public void (View)
     * signature is the form a layout android:onClick handler needs.
     */
    public void saveCountInfo(View view) {
        SpUtil.putStringValue(Constants.User_Name, et_count_name.getText().toString());
        SpUtil.putStringValue(Constants.User_Address, et_count_address.getText().toString());
        SpUtil.putStringValue(Constants.User_Email, et_count_mail.getText().toString());
        showToast("保存成功", false);
    }
}
