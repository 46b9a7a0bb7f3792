// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a notice about a group
// (someone joined, left, renamed it...). It is kept in the conversation but not counted unread.
package io.rong.message;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:GroupNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {

    /**
     * The SDK class also carries a data field and builds new notices through obtain; this stub has
     * neither, so notices here come only from bytes or a parcel.
     */
    private String operatorUserId;
    private String operation;
    private String message;

    public GroupNotificationMessage(byte[] data) {
        JSONObject json = ContentJson.read(this, data);
        operatorUserId = json.optString("operatorUserId", null);
        operation = json.optString("operation", null);
        message = json.optString("message", null);
    }

    protected GroupNotificationMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        operatorUserId = ParcelUtils.readFromParcel(in);
        operation = ParcelUtils.readFromParcel(in);
        message = ParcelUtils.readFromParcel(in);
    }

    /** The notice as text, shown as the conversation's summary. */
    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = ContentJson.write(this);
            json.putOpt("operatorUserId", operatorUserId);
            json.putOpt("operation", operation);
            json.putOpt("message", message);
            return ContentJson.bytes(json);
        } catch (JSONException e) {
            Log.e("GroupNotificationMessage", "encode", e);
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, operatorUserId);
        ParcelUtils.writeToParcel(dest, operation);
        ParcelUtils.writeToParcel(dest, message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupNotificationMessage> CREATOR = new Creator<GroupNotificationMessage>() {
        @Override
        public GroupNotificationMessage createFromParcel(Parcel source) {
            return new GroupNotificationMessage(source);
        }

        @Override
        public GroupNotificationMessage[] newArray(int size) {
            return new GroupNotificationMessage[size];
        }
    };
}
