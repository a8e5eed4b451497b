/*
 * Gives fragments one view-creation path. It stores the host activity, the inflater and the
 * application context, then inflates the layout id returned by the subclass and returns the root
 * view once initPageView has run on it.
 */
package com.dramedex.baoking.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramedex.baoking.utility.Utility;

/**
 * Base of the pages shown inside MainContainerActivity: inflates initPageLayoutId() and hands the
 * view to initPageView.
 */
public abstract class BaseFragment extends Fragment {
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public Context mApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are filled only when the view is created, so they are null before
        // onCreateView runs.
        mContext = getActivity();
        mLayoutInflater = inflater;
        mApplication = getActivity().getApplicationContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(initPageLayoutId(), container, false);
        initPageView(rootView);
        return rootView;
    }

    protected abstract int initPageLayoutId();

    protected abstract void initPageView(View rootView);

    public void launchActivity(Class<?> mclass) {
        Utility.startIActivity(getActivity(), mclass);
    }
}
