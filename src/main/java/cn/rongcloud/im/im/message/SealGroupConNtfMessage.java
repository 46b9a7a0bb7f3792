/*
 * Carries a group notice's operatorId, operation and extra in two forms: a UTF-8 JSON body that
 * encode writes and the byte constructor reads, and a Parcel that writeToParcel fills and CREATOR
 * rebuilds through the Parcel constructor. Both pairs must handle the same fields in the same
 * order.
 */
package cn.rongcloud.im.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice in a group conversation about the conversation itself (for example that a member
 * changed one of its settings). It is stored but not counted unread, and the conversation list
 * shows it without a sender name.
 */
@MessageTag(value = "ST:GrpConNtf", flag = MessageTag.ISPERSISTED)
public class SealGroupConNtfMessage extends MessageContent {

    private static final String TAG = "SealGroupConNtfMessage";

    private String operatorId;
    private String operation;

    public SealGroupConNtfMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString with a null fallback leaves a missing key as null rather than an empty
            // string.
            operatorId = jsonObj.optString("operatorId", null);
            operation = jsonObj.optString("operation", null);
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
        } catch (JSONException e) {
            // Malformed data is only logged; the message is still built, with the fields not yet
            // read left null.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    protected SealGroupConNtfMessage(Parcel in) {
        // The read order is extra, operatorId, operation, the same as writeToParcel; changing one
        // side alone mixes up the fields.
        setExtra(ParcelUtils.readFromParcel(in));
        operatorId = ParcelUtils.readFromParcel(in);
        operation = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt skips a null value, so a null field is left out of the JSON and decodes back
            // to null.
            jsonObj.putOpt("operatorId", operatorId);
            jsonObj.putOpt("operation", operation);
            jsonObj.putOpt("extra", getExtra());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, operatorId);
        ParcelUtils.writeToParcel(dest, operation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SealGroupConNtfMessage> CREATOR = new Parcelable.Creator<SealGroupConNtfMessage>() {
        @Override
        public SealGroupConNtfMessage createFromParcel(Parcel source) {
            return new SealGroupConNtfMessage(source);
        }

        @Override
        public SealGroupConNtfMessage[] newArray(int size) {
            return new SealGroupConNtfMessage[size];
        }
    };
}
