// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the JSON fields that
// every built-in message content shares (extra, sender profile, burn-after-reading).
package io.rong.message;

import android.util.Log;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

class ContentJson {

    private static final String TAG = "ContentJson";

    static JSONObject write(MessageContent content) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("extra", content.getExtra());
        json.putOpt("user", content.getJSONUserInfo());
        json.put("isBurnAfterRead", content.isDestruct());
        json.put("burnDuration", content.getDestructTime());
        return json;
    }

    static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the shared fields into the content; returns the JSON, or an empty one if unreadable. */
    static JSONObject read(MessageContent content, byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content.setExtra(json.optString("extra", null));
            if (json.has("user")) {
                content.setUserInfo(content.parseJsonToUserInfo(json.getJSONObject("user")));
            }
            content.setDestruct(json.optBoolean("isBurnAfterRead"));
            content.setDestructTime(json.optLong("burnDuration"));
            return json;
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "unreadable content", e);
            return new JSONObject();
        }
    }
}
