/*
 * Lifecycle contract for a view wrapper: attach to a Context, build its View from an inflater and
 * saved state, then release on destroy.
 */
package com.garmevex.framework.base.wrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public interface IViewWrapper {

    void onWrapperAttach(Context context);

    View onCreateWrapperView(LayoutInflater inflater, Bundle savedInstanceState);

    void onWrapperDestroy();

}
