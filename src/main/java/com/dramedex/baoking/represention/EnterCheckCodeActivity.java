/*
 * Second step of password reset: shows a masked form of the mobile number passed in, takes a
 * six-character code and forwards both the full number and the code to ResetPasswordActivity. The
 * number arrives under ArgKey.EnterCheckCodeMobile, the key ForgetPwdActivity writes. resendCode
 * requests another code for that number through DynamicCode.
 */
package com.dramedex.baoking.represention;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.base.BaoKingBaseWithActionBarActivity;
import com.dramedex.baoking.commonfeature.customview.DynamicCode;
import com.dramedex.baoking.utility.ArgKey;

public class EnterCheckCodeActivity extends BaoKingBaseWithActionBarActivity{
	
	private EditText et_enter_check_code;
	/**
	 * Full, unmasked number. The masked copy in onCreate lives in a local variable that shadows
	 * this field, so this field is what gets passed on and resent to.
	 */
	private String mobile;
	private TextView tv_check_code_resend;
	private TextView tv_check_code_info;
	
	/**
	 * Handed to DynamicCode together with the resend label on each resend.
	 */
	private int count = 45;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_check_code);
		setActionBarTitle("填写验证码");
		et_enter_check_code = (EditText) findViewById(R.id.et_enter_check_code);
		mobile = getIntent().getStringExtra(ArgKey.EnterCheckCodeMobile);
		tv_check_code_resend = (TextView) findViewById(R.id.tv_check_code_resend);
		tv_check_code_info = (TextView) findViewById(R.id.tv_check_code_info);
		iv_like.setVisibility(View.GONE);
		iv_share.setVisibility(View.GONE);
		String mobile=getIntent().getStringExtra(ArgKey.EnterCheckCodeMobile);  
        // Keeps characters 0–3 and from 7 on and puts "***" in place of 4–6. For example,
        // "01234567890" is shown as "0123***7890". Needs at least 7 characters.
        mobile=mobile.substring(0, 4)+"***"+mobile.substring(7);   
        tv_check_code_info.setText(Html.fromHtml("我们已经发送<font color='red'>验证码</font>到你的手机"+mobile));
	}

	
	public void enterCodeNext(View view){
		// Only the length is checked here. Six characters pass on, and any other count sets an
		// error on the field.
		if(et_enter_check_code.getText().length() != 6)
			et_enter_check_code.setError("验证码错误");
		else {
			Intent intent = new Intent(this, ResetPasswordActivity.class);
			intent.putExtra(ArgKey.EnterCheckCodeMobile, mobile);
			intent.putExtra(ArgKey.ValidateCode, et_enter_check_code.getText().toString());
			startActivity(intent);
		}
	}
	
	public void resendCode(View view){
		DynamicCode dynamicCode = new DynamicCode(mContext, tv_check_code_resend, count);
		dynamicCode.sendCode(mobile);
	}


}
