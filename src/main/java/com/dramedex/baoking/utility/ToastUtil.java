package com.dramedex.baoking.utility;

import com.dramedex.baoking.application.BaoKingApplication;

public class ToastUtil {

    /**
     * Short toast shown through the application context.
     */
    public static void show(String text) {
        CommonUtils.showToast(BaoKingApplication.getInstance(), text);
    }
}
