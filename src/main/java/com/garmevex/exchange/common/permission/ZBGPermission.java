/*
 * Asks Android for runtime permissions and reports the outcome through IPermissionListener. with()
 * and the chained permission() and listener() calls only fill the builder; request() then narrows
 * the set to permissions not yet granted. An empty result calls onGrant at once, and a context
 * that is not a FragmentActivity gets onDenied. Otherwise a retained PermissionFragment with no
 * view is added, carrying the missing permissions and the listener. That fragment asks the system
 * in onCreate, sorts the answer, removes itself and only then calls the listener.
 */
package com.garmevex.exchange.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission request with callbacks:
 * {@code ZBGPermission.with(activity).permission(A).permission(B).listener(l).request()}.
 * When every permission is already granted, onGrant runs at once. Otherwise the system dialog is
 * shown through a headless fragment, and its answer ends in onGrant, onDenied (refused this time,
 * may be asked again) or onRationale (refused for good: only the settings screen can grant it).
 */
public class ZBGPermission {

    private static final String FRAGMENT_TAG = "ZBGPermissionFragment";
    /**
     * Matched in onRequestPermissionsResult, so results that belong to other requests of the same
     * host are ignored.
     */
    private static final int REQUEST_CODE = 0x5a42;

    /**
     * Every array a callback receives holds only permissions that were not granted.
     */
    public interface IPermissionListener {
        void onGrant();

        void onDenied(String[] permissions);

        void onRationale(String[] permissions);
    }

    private final Context mContext;
    /**
     * Keeps the order in which permissions were added, and asks only once for a permission added
     * twice.
     */
    private final Set<String> mPermissions = new LinkedHashSet<>();
    private IPermissionListener mListener;

    private ZBGPermission(Context context) {
        mContext = context;
    }

    public static ZBGPermission with(Context context) {
        return new ZBGPermission(context);
    }

    public ZBGPermission permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public ZBGPermission listener(IPermissionListener listener) {
        mListener = listener;
        return this;
    }

    public void request() {
        if (mContext == null) {
            return;
        }
        // Already granted permissions are not asked again; with none added, missing is empty and
        // onGrant runs.
        String[] missing = missingPermissions(mContext, mPermissions.toArray(new String[0]));
        if (missing.length == 0) {
            if (mListener != null) {
                mListener.onGrant();
            }
            return;
        }
        if (!(mContext instanceof FragmentActivity)) {
            // Without an activity no dialog can be shown, so the request counts as refused.
            if (mListener != null) {
                mListener.onDenied(missing);
            }
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        // The fields are set before the add is committed because the fragment reads them in
        // onCreate; setRetainInstance keeps this instance, and so its fields, across a
        // configuration change.
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = missing;
        fragment.mListener = mListener;
        fragment.setRetainInstance(true);
        // commitAllowingStateLoss lets the add go through even when the activity has already saved
        // its state.
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static String[] missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Asks for the permissions once it is added, reports the answer and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Set directly by request rather than through arguments, so a fragment that the system
         * rebuilds has them null.
         */
        private String[] mPermissions;
        private IPermissionListener mListener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // Recreated by the system after a process restart: the request is gone.
                removeSelf();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            List<String> deniedForGood = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission without a matching grant result counts as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                denied.add(permissions[i]);
                // After a refusal, a false rationale flag means the system will no longer show the
                // dialog for that permission.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForGood.add(permissions[i]);
                }
            }
            // The listener is kept in a local so that the fragment is removed before the callback
            // runs.
            IPermissionListener listener = mListener;
            removeSelf();
            if (listener == null) {
                return;
            }
            // The system returns empty arrays when the request is interrupted; in that case every
            // missing permission is reported as denied.
            if (permissions.length == 0) {
                listener.onDenied(mPermissions);
            } else if (denied.isEmpty()) {
                listener.onGrant();
            } else if (!deniedForGood.isEmpty()) {
                listener.onRationale(deniedForGood.toArray(new String[0]));
            } else {
                listener.onDenied(denied.toArray(new String[0]));
            }
        }

        private void removeSelf() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
