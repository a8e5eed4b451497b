/*
 * Shows a message in a dialog with a single confirm button. Its listener ignores both button
 * types, so pressing the button triggers nothing beyond the dialog's own handling.
 */
package com.dramedex.baoking.commonfeature.dialog;

import android.app.Activity;

import com.dramedex.baoking.R;

public class ConfirmDialog {

	public static void showConfirmDialog(final Activity mActivity,String message) {

		ShowInfoDialogListener listener = new ShowInfoDialogListener() {

			@Override
			public void refreshUI(String sType) {
				if (sType.equals(ShowInfoDialogListener.BTN_LEFT)) {

				} else if (sType.equals(ShowInfoDialogListener.BTN_RIGHT)) {

				}

			}
		};


		// Only the confirm label is passed, unlike the two-label call used for the service call
		// dialog.
		MyShowInfoDialog mShowInfoDialog = new MyShowInfoDialog(mActivity,
				listener, 
				0, 
				message,
				mActivity.getResources().getString(R.string.sure));
		mShowInfoDialog.showdialogWithoutClose();

	}

}
