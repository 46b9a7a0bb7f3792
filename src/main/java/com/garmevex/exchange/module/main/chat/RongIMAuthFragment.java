/*
 * Fragment that inflates the fragment_rong_auth layout and binds its views with ButterKnife,
 * holding the Unbinder from onViewCreated until onDestroyView releases it.
 */
package com.garmevex.exchange.module.main.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;

public class RongIMAuthFragment extends TitleBaseFragment {

    private static final String TAG = "RongIMAuthFragment";
    private Unbinder butterKnife;

    public RongIMAuthFragment() {
        // Required empty public constructor
    }


    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means no parent applies layout parameters to the layout's
        // root element.
        mView = inflater.inflate(R.layout.fragment_rong_auth, null);
        mContext = getActivity();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        butterKnife = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // Unbinds before the superclass tears down the view, pairing with the bind in
        // onViewCreated so bound views are not kept after the view is gone.
        butterKnife.unbind();
        super.onDestroyView();
    }
}
