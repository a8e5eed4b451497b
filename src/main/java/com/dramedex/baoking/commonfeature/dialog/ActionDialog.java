/*
 * Simple message dialog with up to two buttons. Each of the six constructors fills the same three
 * public views and makes every button listener just dismiss. Callers that need a button to do more
 * replace its listener through the public fields after construction. The constructors differ in
 * whether the second button shows, the labels, a width in dp, a caller-supplied layout, and text
 * colour.
 */
package com.dramedex.baoking.commonfeature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dramedex.baoking.R;
import com.dramedex.baoking.utility.DeviceUtil;

public class ActionDialog extends Dialog {
	/**
	 * Public so callers can change the text or buttons after construction. Each constructor
	 * assigns all three.
	 */
	public final TextView text;
	public final Button noBtn;
	public final Button yesBtn;

	/**
	 * One-button form with a fixed OK label. The no button is hidden, and the dialog is always
	 * cancellable.
	 */
	public ActionDialog(Context context, String msg) {
		super(context, R.style.my_action_dialog);
		// Each constructor calls this before setting content, which Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_action);
		setCancelable(true);
		text = (TextView) findViewById(R.id.dialog_text);
		noBtn = (Button) findViewById(R.id.dialog_no);
		yesBtn = (Button) findViewById(R.id.dialog_yes);
		noBtn.setVisibility(View.GONE);
		text.setText(msg);
		yesBtn.setText("OK");
		
		yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ActionDialog.this.dismiss();
            }
        });
	}

	/**
	 * One-button form with a caller-chosen label and cancellable flag.
	 */
	public ActionDialog(Context context, boolean canCancel, String msg,
			String okStr) {
		super(context, R.style.my_action_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_action);
		setCancelable(canCancel);
		text = (TextView) findViewById(R.id.dialog_text);
		noBtn = (Button) findViewById(R.id.dialog_no);
		yesBtn = (Button) findViewById(R.id.dialog_yes);
		noBtn.setVisibility(View.GONE);
		text.setText(msg);
		yesBtn.setText(okStr);
		yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
	}

	/**
	 * Two-button form using the default layout; both buttons only dismiss.
	 */
	public ActionDialog(Context context, boolean canCancel, String msg,
			String noStr, String okStr) {
		super(context, R.style.my_action_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_action);
		setCancelable(canCancel);
		text = (TextView) findViewById(R.id.dialog_text);
		noBtn = (Button) findViewById(R.id.dialog_no);
		yesBtn = (Button) findViewById(R.id.dialog_yes);
		text.setText(msg);
		noBtn.setText(noStr);
		yesBtn.setText(okStr);
		yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
		noBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
	}

	/**
	 * Two-button form whose window width is width dp converted to pixels. The height wraps the
	 * content.
	 */
	public ActionDialog(Context context, boolean canCancel, String msg,
			String noStr, String okStr, int width) {
		super(context, R.style.my_action_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_action, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setContentView(view,
				new ViewGroup.LayoutParams(DeviceUtil.dip2px(context, width),
						ViewGroup.LayoutParams.WRAP_CONTENT));
		setCancelable(canCancel);
		text = (TextView) findViewById(R.id.dialog_text);
		noBtn = (Button) findViewById(R.id.dialog_no);
		yesBtn = (Button) findViewById(R.id.dialog_yes);
		text.setText(msg);
		noBtn.setText(noStr);
		yesBtn.setText(okStr);
		yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
		noBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
	}

	/**
	 * One-button form using a caller-supplied layout. That layout must contain views with ids
	 * dialog_text, dialog_no and dialog_yes, since each one is used.
	 */
	public ActionDialog(Context context, boolean canCancel, String msg,
			String okStr, int layoutId) {
		super(context, R.style.my_action_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setContentView(layoutId);
		setCancelable(canCancel);
		text = (TextView) findViewById(R.id.dialog_text);
		noBtn = (Button) findViewById(R.id.dialog_no);
		yesBtn = (Button) findViewById(R.id.dialog_yes);
		noBtn.setVisibility(View.GONE);
		// A null or empty msg keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(msg)) {
			text.setText(msg);
		}
		yesBtn.setText(okStr);
		yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
		// Set even though the button is hidden, so it still dismisses if a caller makes it
		// visible.
		noBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
	}
	
	/**
	 * Most general form. A custom layout, an optional second button and an optional text colour.
	 */
	public ActionDialog(Context context, boolean canCancel, String msg,
			String noStr, String okStr, int layoutId,boolean btnVisible,int txtColor) {
		super(context, R.style.my_action_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		setCancelable(canCancel);
		text = (TextView) findViewById(R.id.dialog_text);
		noBtn = (Button) findViewById(R.id.dialog_no);
		yesBtn = (Button) findViewById(R.id.dialog_yes);
		// Passing false hides the no button, but its label and listener are still set.
		if(!btnVisible){
			noBtn.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(msg)) {
			text.setText(msg);
		}
		// -1 means keep the layout's colour. Because opaque white is 0xFFFFFFFF, which equals -1
		// as an int, white cannot be chosen through this parameter.
		if(txtColor!=-1){
			text.setTextColor(txtColor);
		}
		noBtn.setText(noStr);
		yesBtn.setText(okStr);
		yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
		noBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionDialog.this.dismiss();
			}
		});
	}

}
