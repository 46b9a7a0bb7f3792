/*
 * Receives broadcasts and reads their action; it returns early when the action is null or empty
 * and does nothing further for any other action.
 */
package com.garmevex.exchange.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }
    }

}
