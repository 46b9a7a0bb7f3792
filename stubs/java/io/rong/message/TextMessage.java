// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: a text message.
package io.rong.message;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:Text", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {

    private String content;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        content = ContentJson.read(this, data).optString("content", null);
    }

    protected TextMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        content = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = ContentJson.write(this);
            json.putOpt("content", content);
            return ContentJson.bytes(json);
        } catch (JSONException e) {
            Log.e("TextMessage", "encode", e);
            return null;
        }
    }

    @Override
    public List<String> getSearchableWord() {
        return Collections.singletonList(content);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This stub parcels only the extra, the text and the user. The library's TextMessage also
        // parcels its mentioned info and its destruct settings.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
