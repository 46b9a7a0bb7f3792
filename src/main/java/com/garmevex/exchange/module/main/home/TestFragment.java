/*
 * Fragment that inflates fragment_home_main as its root view, records in initTime when that
 * happened, and keeps the context and view in fields inherited from TitleBaseFragment.
 */
package com.garmevex.exchange.module.main.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;

public class TestFragment extends TitleBaseFragment {

    private static final String TAG = "TestFragment";

    long initTime = 0L;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initTime = System.currentTimeMillis();
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_home_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
