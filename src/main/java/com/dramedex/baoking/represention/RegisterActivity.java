/*
 * Registers a new account from a phone number, a 6-character password and a verification code.
 * validateLogin checks the three fields in order, and only when all pass does register() send them
 * through UserInfoProxy. The activity closes only when the response reports IsSucc. getCode checks
 * the phone field on its own and hands the number to DynamicCode together with tv_reg_code and
 * count.
 */
package com.dramedex.baoking.represention;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.bean.ResetPwdEntity;
import com.dramedex.baoking.commonfeature.customview.DynamicCode;
import com.dramedex.baoking.commonfeature.dialog.ConfirmDialog;
import com.dramedex.baoking.network.RequestCallback;
import com.dramedex.baoking.proxy.UserInfoProxy;

/**
 * 注册界面
 */
public class RegisterActivity extends AppCompatActivity {

	private TextView tv_reg_code;// 获取验证码
	private EditText edit_username_reg;// 手机号码
	private EditText edit_password_reg;// 密码
	private EditText edit_code_reg;// 验证码

	/**
	 * Passed unchanged as the third DynamicCode argument each time getCode runs.
	 */
	private int count = 45;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		edit_username_reg = (EditText) findViewById(R.id.edit_username_reg);
		edit_password_reg = (EditText) findViewById(R.id.edit_password_reg);
		edit_code_reg = (EditText) findViewById(R.id.edit_code_reg);
		tv_reg_code = (TextView) findViewById(R.id.tv_reg_code);
	}

	/**
	 * 注册点击时验证数据
	 * 
	 * @param v
	 */
	public void validateLogin(View v) {
		// Checks stop at the first failure, so only one field shows an error at a time: a 10-digit
		// phone number is flagged even when the password and code are also wrong.
		if (edit_username_reg.getText().length() != 11) {
			edit_username_reg.setError("输入正确的手机号码");
			return;
		} else if (edit_password_reg.getText().length() != 6) {
			edit_password_reg.setError("输入6位密码");
			return;
		} else if (edit_code_reg.getText().length() == 0) {
			edit_code_reg.setError("请输入验证码");
			return;
		}
		// 提交数据到服务器进行注册
		register();
	}

	/**
	 * 提交数据到服务器进行注册，注册成功后关闭界面
	 */
	private void register() {
		// Registration reuses the reset-password request and response types, and each field is
		// read as the raw text of its EditText.
		ResetPwdEntity.ResetPwdRequestBody requestBody = new ResetPwdEntity.ResetPwdRequestBody();
		requestBody.Tel = edit_username_reg.getText().toString();
		requestBody.Password = edit_password_reg.getText().toString();
		requestBody.ValidateCode = edit_code_reg.getText().toString();

		UserInfoProxy.getInstance().registUserByPhone(requestBody,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						ResetPwdEntity.ResetPwdResponseBody responseBody = (ResetPwdEntity.ResetPwdResponseBody) obj;
						// A completed call is not enough to close the screen; the server's IsSucc
						// flag decides it, and any other outcome shows the same failure dialog.
						if (responseBody.IsSucc) {
							finish();
						} else {
							ConfirmDialog.showConfirmDialog(RegisterActivity.this,
									"注册失败请稍后再试");
						}
					}

					@Override
					public void onError(Object obj) {
						ConfirmDialog.showConfirmDialog(RegisterActivity.this,
								"注册失败请稍后再试");
					}

					@Override
					public void onFailure(String error) {
						ConfirmDialog.showConfirmDialog(RegisterActivity.this,
								"注册失败请稍后再试");
					}
				});
	}

	public void getCode(View v) {
		// Only the phone length is checked here, so a code can be requested before a password is
		// typed.
		if (edit_username_reg.getText().length() != 11) {
			edit_username_reg.setError("输入正确的手机号码");
			return;
		}

		DynamicCode dynamicCode = new DynamicCode(this, tv_reg_code, count);
		dynamicCode.sendCode(edit_username_reg.getText().toString());
	}
}
