/*
 * Full-screen sharing dialog with a close icon and two share rows. Both rows pass the same url,
 * title, description and image URL to CommonUtils.shareWX and differ only in the integer passed (1
 * for rl_weixin, 0 for rl_friends). The dialog stays open after sharing; only the close icon or
 * cancelling dismisses it.
 */
package com.dramedex.baoking.commonfeature.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramedex.baoking.R;
import com.dramedex.baoking.utility.CommonUtils;
import com.dramedex.baoking.utility.Constants;

public class ShareDialog extends Dialog {

	public ShareDialog(final Context context,final String url,final String title,final String description,final String imageUrl) {
		super(context, R.style.my_action_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
		// Must come before content is set on the window, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window is sized to the stored device width and height rather than wrapping the layout.
		this.getWindow().setContentView(view,
				new ViewGroup.LayoutParams(Constants.DEVICE_WIDTH,
						Constants.DEVICE_HEIGHT));
		setCancelable(true);
		// The views are found only after the content is set; earlier lookups would return null.
		iv_close = (ImageView) findViewById(R.id.iv_close);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_friends = (RelativeLayout) findViewById(R.id.rl_friends);
		
		iv_close.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareDialog.this.dismiss();
			}
		});
		
		rl_weixin.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtils.shareWX(context, url, 1, title, description, imageUrl);		
			}
		});
		
		rl_friends.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonUtils.shareWX(context, url, 0, title, description, imageUrl);	
			}
		});
		
	}

	
	private ImageView iv_close;
	
	private RelativeLayout rl_weixin;
	
	private RelativeLayout rl_friends;

	
}
