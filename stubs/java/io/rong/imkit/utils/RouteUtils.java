// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: opens the kit's
// screens. The conversation screen is the app's own activity, which the app registers; it gets
// the extras "targetId" and "ConversationType" (the type's name).
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class RouteUtils {

    private static Class<? extends Activity> sConversationActivity;

    public static void registerConversationActivity(Class<? extends Activity> activityClass) {
        sConversationActivity = activityClass;
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        if (sConversationActivity == null) {
            return;
        }
        Intent intent = new Intent(context, sConversationActivity);
        intent.putExtra("targetId", targetId);
        intent.putExtra("ConversationType", type.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the link in the device's browser. */
    public static void routeToWebActivity(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
