package com.dramedex.baoking.utility;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.dramedex.baoking.R;

/**
 * Shown while a request runs: a spinner and the title, or "loading" when no title is given.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        TextView tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_loading.setText(TextUtils.isEmpty(title) ? context.getString(R.string.loading) : title);
    }
}
