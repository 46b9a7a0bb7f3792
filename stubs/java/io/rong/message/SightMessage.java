// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a short video message.
// The service lives in this process, so the clip travels as its local address.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:Sight", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MessageContent {

    private Uri sightUri;
    private int duration;

    /** duration in seconds */
    public static SightMessage obtain(Uri sightUri, int duration) {
        SightMessage message = new SightMessage();
        message.sightUri = sightUri;
        message.duration = duration;
        return message;
    }

    private SightMessage() {
    }

    public SightMessage(byte[] data) {
        JSONObject json = ContentJson.read(this, data);
        String uri = json.optString("sightUrl");
        sightUri = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        duration = json.optInt("duration");
    }

    protected SightMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        sightUri = ParcelUtils.readFromParcel(in, Uri.class);
        duration = ParcelUtils.readIntFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    public Uri getSightUri() {
        return sightUri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = ContentJson.write(this);
            // This stub encodes only the one Uri and the duration. The library's SightMessage
            // keeps the local file apart from the uploaded remote address, sends the remote
            // address under this key, and also carries a thumbnail, a file name and a size.
            json.putOpt("sightUrl", sightUri == null ? null : sightUri.toString());
            json.put("duration", duration);
            return ContentJson.bytes(json);
        } catch (JSONException e) {
            Log.e("SightMessage", "encode", e);
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, sightUri);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel source) {
            return new SightMessage(source);
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
