// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a picture message. The
// service lives in this process, so the picture travels as its local address.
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

@MessageTag(value = "RC:Image", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    private Uri thumbUri;
    private Uri localUri;
    private boolean full;

    /** full: send the picture as it is, not scaled down. */
    public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean full) {
        ImageMessage message = new ImageMessage();
        message.thumbUri = thumbUri;
        message.localUri = localUri;
        message.full = full;
        return message;
    }

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = ContentJson.read(this, data);
        thumbUri = parse(json.optString("thumbUri"));
        localUri = parse(json.optString("imageUri"));
        full = json.optBoolean("isFull");
    }

    protected ImageMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        thumbUri = ParcelUtils.readFromParcel(in, Uri.class);
        localUri = ParcelUtils.readFromParcel(in, Uri.class);
        full = ParcelUtils.readIntFromParcel(in) == 1;
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    private static Uri parse(String uri) {
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = ContentJson.write(this);
            json.putOpt("thumbUri", thumbUri == null ? null : thumbUri.toString());
            // The SDK puts the uploaded picture's remote address under imageUri and the thumbnail
            // itself, Base64-encoded, under content; this stub writes local addresses under
            // imageUri and thumbUri.
            json.putOpt("imageUri", localUri == null ? null : localUri.toString());
            json.put("isFull", full);
            return ContentJson.bytes(json);
        } catch (JSONException e) {
            Log.e("ImageMessage", "encode", e);
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, thumbUri);
        ParcelUtils.writeToParcel(dest, localUri);
        ParcelUtils.writeToParcel(dest, full ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
