/*
 * Form for applying as a provider: the user fills company and contact fields and taps submit.
 * Submit checks three required fields, gathers all the text into a ProviderUser together with the
 * stored login id and token, and sends it through UserInfoProxy.registerProvider. The reply is
 * shown only as a toast; this code neither clears the form nor closes the screen.
 */
package com.dramedex.baoking.represention;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.bean.RegisterEntity;
import com.dramedex.baoking.model.ProviderUser;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.UserInfoProxy;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;

public class ApplyProviderActivity extends BaoKingBaseWithActionBarActivity implements View.OnClickListener {
    /**
     * Only et_phone, et_connector and et_connctor_phone are required by validValue; the rest may
     * be sent empty.
     */
    private EditText et_companyname, et_phone, et_email, et_address, et_connector, et_connctor_phone, et_main_busy;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider);
        setActionBarTitle("申请经销商");
        initView();
        iv_like.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);

    }

    /**
     * 初始化布局
     */
    private void initView() {
        et_companyname = (EditText) findViewById(R.id.et_companyname);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_connector = (EditText) findViewById(R.id.et_connector);
        et_connctor_phone = (EditText) findViewById(R.id.et_connctor_phone);
        et_main_busy = (EditText) findViewById(R.id.et_main_busy);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The activity itself is the listener, so onClick must branch on the view id.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; other ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                if (validValue()) {
                    ProviderUser userVO = new ProviderUser();
                    userVO.CompanyAddress = et_address.getText().toString();
                    userVO.CompanyName = et_companyname.getText().toString();
                    userVO.CompanyEmail = et_email.getText().toString();
                    userVO.CompanyPhone = et_phone.getText().toString();
                    userVO.Contacter = et_connector.getText().toString();
                    userVO.ContactPhone = et_connctor_phone.getText().toString();
                    // Pkid falls back to 0 and TokenId to an empty string when nothing is stored
                    // under those keys.
                    userVO.Pkid = SpUtil.getIntValue(Constants.User_LOGIN_ID, 0);
                    userVO.TokenId = SpUtil.getStringValue(Constants.TokenID, "");
                    userVO.Sale = et_main_busy.getText().toString();
                    doRegister(userVO);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 校验必填的字段
     */
    private boolean validValue() {
        boolean result = false;
        // The else-if chain stops at the first empty field, so one tap marks at most one error,
        // checked in order: phone, then contact, then contact phone.
        if (et_phone.getText().length() == 0) {
            et_phone.setError(getResources().getString(R.string.require_message));
        } else if (et_connector.getText().length() == 0) {
            et_connector.setError(getResources().getString(R.string.require_message));
        } else if (et_connctor_phone.getText().length() == 0) {
            et_connctor_phone.setError(getResources().getString(R.string.require_message));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 执行注册
     *
     * @param userVO
     */
    private void doRegister(ProviderUser userVO) {
        // Copies the ProviderUser fields into the request body one by one, so Pkid travels with
        // the company and contact data.
        RegisterEntity.RegisterRequestBody requestBody = new RegisterEntity.RegisterRequestBody();
        requestBody.CompanyAddress = userVO.CompanyAddress;
        requestBody.CompanyName = userVO.CompanyName;
        requestBody.CompanyEmail = userVO.CompanyEmail;
        requestBody.CompanyPhone = userVO.CompanyPhone;
        requestBody.Sale = userVO.Sale;
        requestBody.Contacter = userVO.Contacter;
        requestBody.ContactPhone = userVO.ContactPhone;
        requestBody.Pkid = userVO.Pkid;
        // registerProvider is handed this activity's Context along with the callback.
        UserInfoProxy.getInstance().registerProvider(requestBody, new RequestCallback() {
            @Override
            public void onSuccess(Object entity) {
                RegisterEntity.RegisterResponseBody registerResponse = (RegisterEntity.RegisterResponseBody) entity;
                // IsSucc chooses between the success and failure toast even after the server ack
                // was OK; onError and onFailure both show the same request_failed message.
                if (registerResponse.IsSucc == true) {
                    CommonUtils.showToast(mContext, getResources().getString(R.string.register_success));
                } else {
                    CommonUtils.showToast(mContext, getResources().getString(R.string.request_failed));
                }
            }

            @Override
            public void onError(Object entity) {
                CommonUtils.showToast(mContext, getResources().getString(R.string.request_failed));

            }

            @Override
            public void onFailure(String msg) {
                CommonUtils.showToast(mContext, getResources().getString(R.string.request_failed));

            }
        }, mContext);
    }
}
