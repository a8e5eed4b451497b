/*
 * Lets the user set a new 6-character password once the phone number and validation code have
 * arrived as intent extras. The prompt shows the number partly masked. resetDone checks the input,
 * then resetPwd sends number, code and password through UserInfoProxy. On a success flag the login
 * screen is opened and this activity finishes; every other outcome shows the same failure toast
 * and leaves the screen open.
 */
package com.dramedex.baoking.represention;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.bean.ResetPwdEntity;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.UserInfoProxy;
import com.dramedex.baoking.utility.ArgKey;
import com.dramedex.baoking.utility.CommonUtils;

/**
 * 输入新密码
 */
public class ResetPasswordActivity extends BaoKingBaseWithActionBarActivity {

	private TextView tv_check_code_info;
	private EditText et_enter_check_code;
	private String mobile;
	private String validateCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);

		et_enter_check_code = (EditText) findViewById(R.id.et_enter_check_code);
		tv_check_code_info = (TextView) findViewById(R.id.tv_check_code_info);

		// Both extras are kept in fields for resetPwd, so the request carries this unmasked number
		// rather than the masked text shown to the user.
		mobile = getIntent().getStringExtra(ArgKey.EnterCheckCodeMobile);
		validateCode = getIntent().getStringExtra(ArgKey.ValidateCode);
		iv_like.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);

		// This local copy shadows the field, so masking changes only the shown text. The extra
		// must be at least 7 characters: "13812345678" shows as "1381***5678".
		String mobile = getIntent().getStringExtra(ArgKey.EnterCheckCodeMobile);
		mobile = mobile.substring(0, 4) + "***" + mobile.substring(7);
		tv_check_code_info.setText("请为你的账号" + mobile + "设置密码，以保证下次正常登录");
	}

	public void resetDone(View v) {
		// Exactly six characters are required, so "12345" and "1234567" are both rejected with the
		// error and no request is sent.
		if (et_enter_check_code.getText().length() != 6) {
			et_enter_check_code.setError("请输入6位密码");
			return;
		} else {
			resetPwd(et_enter_check_code.getText().toString());
		}
	}

	private void resetPwd(String pwd) {
		ResetPwdEntity.ResetPwdRequestBody requestBody = new ResetPwdEntity.ResetPwdRequestBody();
		requestBody.Tel = mobile;
		requestBody.Password = pwd;
		requestBody.ValidateCode = validateCode;
		UserInfoProxy.getInstance().resetPwd(requestBody,
				new RequestCallback() {
					@Override
					public void onSuccess(Object obj) {
						ResetPwdEntity.ResetPwdResponseBody responseBody = (ResetPwdEntity.ResetPwdResponseBody) obj;
						if (responseBody.IsSucc) {
							CommonUtils.showToast(mContext, "密码重置成功");
							// Login is opened first and this screen is then closed, so a
							// successful reset ends on the login screen.
							startIActivity(LoginActivity.class);
							ResetPasswordActivity.this.finish();
						} else {
							CommonUtils.showToast(mContext, "密码重置失败，请稍后再试");
						}
					}

					@Override
					public void onError(Object obj) {
						CommonUtils.showToast(mContext, "密码重置失败，请稍后再试");
					}

					@Override
					public void onFailure(String error) {
						CommonUtils.showToast(mContext, "密码重置失败，请稍后再试");
					}
				});
	}
}
