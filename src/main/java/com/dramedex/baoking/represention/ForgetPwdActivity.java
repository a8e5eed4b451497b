/*
 * First step of password reset: takes an 11-character mobile number, asks ValidateCode to send a
 * code to it and opens EnterCheckCodeActivity with the number under ArgKey.EnterCheckCodeMobile.
 */
package com.dramedex.baoking.represention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.middle.ValidateCode;
import com.dramedex.baoking.utility.ArgKey;

public class ForgetPwdActivity extends BaoKingBaseWithActionBarActivity {

	private EditText et_enter_mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		setActionBarTitle("验证手机号码");
		iv_like.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);
		et_enter_mobile = (EditText) findViewById(R.id.et_enter_mobile);
	}
	public void enterMobileNext(View view){
		// Only the length is checked. Any other count shows an error on the field, and no code is
		// sent.
		if(et_enter_mobile.getText().length() != 11)
			et_enter_mobile.setError("请输入手机号码");
		else {
			ValidateCode.getInstance().sendCode(et_enter_mobile.getText().toString());
			Intent intent = new Intent(ForgetPwdActivity.this, EnterCheckCodeActivity.class);
			intent.putExtra(ArgKey.EnterCheckCodeMobile, et_enter_mobile.getText().toString());
			startActivity(intent);
		} 
	}

}
