/*
 * Callback through which MyShowInfoDialog reports which control was pressed, as one of these
 * string constants.
 */
package com.dramedex.baoking.commonfeature.dialog;

public interface ShowInfoDialogListener {

	public static final String BTN_CANCEL="BTN_CANCEL";
	public static final String BTN_LEFT="BTN_LEFT";
	public static final String BTN_RIGHT="BTN_RIGHT";
	public static final String BTN_FORCE_UPDATE="BTN_FORCE_UPDATE";

	/**
	 * 刷新UI
	 */
	public void refreshUI(String type);
}
