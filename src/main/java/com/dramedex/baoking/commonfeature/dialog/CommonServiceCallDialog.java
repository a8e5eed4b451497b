/*
 * Shows a dialog offering to call customer service. The phone number is reduced to digits and
 * placed in the title. The left button opens the dialer with that number, and the right button
 * does nothing beyond the dialog's own handling.
 */
package com.dramedex.baoking.commonfeature.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dramedex.baoking.R;
import com.dramedex.baoking.model.CustomerInfo;

public class CommonServiceCallDialog {
	
	public static void commonCallDialog(final Activity mActivity) {
		// Strips every non-digit character, so "12-34 5" becomes "12345" for both the tel: URI and
		// the displayed text.
		final String phone = new CustomerInfo().phone.replaceAll("\\D", "");
		MyShowInfoDialog mShowInfoDialog = new MyShowInfoDialog(mActivity, new ShowInfoDialogListener() {
			
			@Override
			public void refreshUI(String sType) {
				if (sType.equals(ShowInfoDialogListener.BTN_LEFT)) {
					// ACTION_VIEW with a tel: URI opens the dialer with the number filled in
					// rather than placing the call.
					Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
					mActivity.startActivity(callIntent);
				} else if (sType.equals(ShowInfoDialogListener.BTN_RIGHT)) {

				}
			}
		} , 0,
				mActivity.getResources().getString(R.string.call_title_service) + "<br/>(" + phone + ")",
				mActivity.getResources().getString(R.string.sure),
				mActivity.getResources().getString(R.string.cancel));
		mShowInfoDialog.showdialogWithoutClose();
	}

}
