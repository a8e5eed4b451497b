/*
 * Login screen. The submit button is enabled only while the username has exactly 11 characters and
 * the password at least one, checked again after every edit to either field. Submitting sends both
 * values through UserInfoProxy. A response with IsSucc stores the user in Constants and SpUtil,
 * sets result 1, opens MainContainerActivity and closes this screen. Any other outcome shows the
 * same login-failed dialog.
 */
package com.dramedex.baoking.represention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.bean.UserInfoEntity;
import com.dramedex.baoking.commonfeature.dialog.ConfirmDialog;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.UserInfoProxy;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Constants;
import com.dramedex.baoking.utility.SpUtil;
import com.dramedex.baoking.utility.sharepreference.AppSharePreference;

public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText edit_username;
    private EditText edit_password;
    private ImageView iv_close;
    private Button btn_submit;
    private AppSharePreference appSharePreference;

    private static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // initView must run before initialEvent, because the text watchers are attached to the
        // fields that initView looks up.
        initView();
        initialEvent();
        appSharePreference = AppSharePreference.getPrefs(this);

    }

    /**
     * Only afterTextChanged acts, so the button state follows the text once each edit has been
     * applied; the other two callbacks are intentionally empty.
     */
    private void initialEvent() {
        edit_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnStatus();
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int after,
                                          int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnStatus();
            }
        });
    }

    /**
     * Example: a 10-character username keeps the button gray and disabled even with a password; a
     * username such as "12345678901" (11 characters) plus any non-empty password turns it blue and
     * enabled. Until the first edit, the button has whatever state the layout gives it.
     */
    private void setBtnStatus() {
        if (edit_password.getText().length() >= 1
                && edit_username.getText().length() == 11) {
            btn_submit.setBackground(getResources().getDrawable(
                    R.drawable.framestyle_blue2));
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setBackground(getResources().getDrawable(
                    R.drawable.framestyle_gray_uneable));
            btn_submit.setEnabled(false);
        }

    }

    /**
     * Takes a View parameter, the form a layout onClick attribute requires, and only opens the
     * registration screen; this screen stays on the back stack.
     */
    public void register(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Same pattern as register, opening the password-reset screen.
     */
    public void forgetPwd(View view) {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);
    }

    /**
     * The close icon and submit button route their clicks to onClick below; the footer text is
     * rendered from HTML so one word shows in red.
     */
    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        iv_close.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        TextView tv_power_by = (TextView) findViewById(R.id.tv_power_by);
        tv_power_by.setText(Html
                .fromHtml("Power by <font color='red'>EXAMPLECO</font>"));
    }

    /**
     * The empty checks are a second guard behind setBtnStatus, covering a button that the layout
     * leaves enabled before any edit; each shows a toast instead of sending a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_submit:
                String username = edit_username.getText().toString();
                String password = edit_password.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    CommonUtils.showToast(this, "请输入账号");
                } else if (TextUtils.isEmpty(password)) {
                    CommonUtils.showToast(this, "请输入密码");
                } else {
                    logIn(username, password);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Parameters are final so the anonymous callback can store them after the response arrives;
     * the activity is passed to the proxy as the last argument.
     */
    private void logIn(final String userName, final String password) {
        UserInfoEntity.UserInfoRequestBody requestBody = new UserInfoEntity.UserInfoRequestBody();
        requestBody.AccountNo = userName;
        requestBody.Password = password;
        UserInfoProxy.getInstance().logIn(requestBody, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                UserInfoEntity.UserInfoResponseBody responseBody = (UserInfoEntity.UserInfoResponseBody) obj;
                // A response with IsSucc false shows the same dialog as onError and onFailure, so
                // the user sees one message for all three outcomes.
                if (responseBody.IsSucc) {
                    //保存登录信息
                    Constants.userVO = responseBody.UserInfo;
                    // The username is written under three keys (login username, mobile and name),
                    // so readers of any of them see the same value.
                    SpUtil.putStringValue(Constants.PREF_LOGIN_USERNAME, userName);
                    // The password is not kept on the device; one stored before is removed.
                    SpUtil.remove(Constants.PREF_LOGIN_PASSWORD);
                    SpUtil.putBooleanValue(Constants.Has_Login, true);
                    // 设置登录相关的信息
                    SpUtil.putStringValue(Constants.User_Mobile, userName);
                    SpUtil.putStringValue(Constants.User_Name, userName);
                    // Constants.userVO is assigned first, so the token read here comes from the
                    // same response.
                    SpUtil.putStringValue(Constants.TokenID, Constants.userVO.TokenID);
                    SpUtil.putIntValue(Constants.User_LOGIN_ID, responseBody.UserInfo.Pkid);
                    Constants.IS_LOGIN = true;
                    Constants.LOGIN_USERNAME = userName;
                    Constants.LOGIN_PASSWORD = password;

                    // Result code 1 tells a caller that started this screen for a result that
                    // login succeeded; finish then takes the login screen off the back stack.
                    setResult(1);
                    Intent intent = new Intent(LoginActivity.this, MainContainerActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ConfirmDialog.showConfirmDialog(LoginActivity.this, getResources().getString(R.string.login_failed));
                }
            }

            // Server error objects are not inspected; only the generic failure dialog is shown.
            @Override
            public void onError(Object obj) {
                ConfirmDialog.showConfirmDialog(LoginActivity.this, getResources().getString(R.string.login_failed));
            }

            @Override
            public void onFailure(String error) {
                ConfirmDialog.showConfirmDialog(LoginActivity.this, getResources().getString(R.string.login_failed));
            }
        }, this);

    }
}
