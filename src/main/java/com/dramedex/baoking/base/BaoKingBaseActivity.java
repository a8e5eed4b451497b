/*
 * Gives subclasses a fixed onCreate. The shared fields and display metrics are set first, then the
 * layout, its views, their listeners and the page's own work, in that order. Two helpers hand
 * navigation to Utility.
 */
package com.dramedex.baoking.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.dramedex.baoking.utility.Utility;

/**
 * Base of the screens that build themselves in steps: the layout, its views, their listeners,
 * then the work of the page.
 */
public abstract class BaoKingBaseActivity extends AppCompatActivity {
    public Context mContext;
    public LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before any hook runs, so every subclass hook can use them.
        mContext = this;
        mLayoutInflater = LayoutInflater.from(this);
        Utility.initDisplayMetrics(this);
        // The order matters. initPageView runs after setContentView so its findViewById calls find
        // the layout. Listeners come after the views exist. process runs last and gets the saved
        // state, which is null on a fresh start.
        setContentView(initPageLayoutID());
        initPageView();
        initPageViewListener();
        process(savedInstanceState);
    }

    protected abstract int initPageLayoutID();

    protected abstract void initPageView();

    /**
     * These two hooks are optional and do nothing unless a subclass overrides them.
     */
    protected void initPageViewListener() {
    }

    protected void process(Bundle savedInstanceState) {
    }

    public void startIActivity(Class<?> mclass) {
        Utility.startIActivity(this, mclass);
    }

    public void jumpToPage(Class<?> activityClass, Bundle bundle, boolean isReturn, int requestCode, boolean isFinish) {
        Utility.jumpToPage(this, activityClass, bundle, isReturn, requestCode, isFinish);
    }
}
