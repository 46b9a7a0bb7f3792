/*
 * Template base: onCreateView passes its three arguments unchanged to the subclass's
 * onCreateRootView and returns that view as the fragment's root.
 */
package com.garmevex.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments. Subclasses build their view in onCreateRootView.
 */
public abstract class ZBGBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateRootView(inflater, container, savedInstanceState);
    }

    /**
     * The returned view is used as it is; returning null leaves the fragment without a view.
     */
    protected abstract View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
