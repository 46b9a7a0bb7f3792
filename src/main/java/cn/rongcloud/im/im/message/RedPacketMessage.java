/*
 * Carries a red packet's id and description as a chat message, turning it into UTF-8 JSON bytes
 * for sending and back again, and into a Parcel for passing between Android components. encode
 * writes the id, description and extra when non-empty, user and mention data when present, and
 * both burn-after-read settings. The byte[] constructor reads whichever of those keys exist
 * through the same setters. The Parcel writer and the Parcel constructor share one fixed field
 * order, and the description is what search sees through getSearchableWord.
 */
package cn.rongcloud.im.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages are matched to this class by the tag value, so it must stay identical on every client
 * that exchanges them.
 */
@MessageTag(value = "RC:RedPacketMsg", flag = 3)
public class RedPacketMessage extends MessageContent {

    private String redPacketDesc;
    private String redPacketId;

    private static final String TAG = "RedPacketMessage";

    @Override
    public byte[] encode() {
        // Empty or null id, description and extra are left out rather than written as empty
        // strings; the decoder then leaves those fields unset.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getRedPacketId())) {
                jsonObj.put("redPacketId", getRedPacketId());
            }
            if (!TextUtils.isEmpty(getRedPacketDesc())) {
                // The description goes out with its [/uHEX] tokens already turned into characters,
                // and decoding does not reverse this, so a decoded message holds the converted
                // text.
                jsonObj.put("redPacketDesc", getEmotion(getRedPacketDesc()));
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());

            // The burn flag and duration are written on every encode, even when destruct is off,
            // so messages from this encoder always carry both keys.
            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // A failed put is only logged; keys added before it are still encoded below, so the
            // payload can be partial.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // Java platforms are required to support UTF-8, so the null return below is reached
            // only if that requirement fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * emoji  unicode 编码处理
     */
    private String getEmotion(String source) {
        // Replaces each [/uHEX] token with the character for that hex code point; for example
        // "Hi[/u41]" yields group "41", codePoint 0x41 = 65, and the result "HiA". Code points
        // above 0xFFFF come back from Character.toChars as a surrogate pair.
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(source);
        StringBuffer emo = new StringBuffer();
        while (matcher.find()) {

            String group = matcher.group(1);
            int codePoint = 0;
            if (group != null) {
                codePoint = Integer.parseInt(group, 16);
            }
            matcher.appendReplacement(emo, String.valueOf(Character.toChars(codePoint)));
        }
        // Copies the text after the last token, or the whole string when nothing matched.
        matcher.appendTail(emo);
        return emo.toString();
    }

    /**
     * Used by obtain, which then fills both fields through the setters.
     */
    protected RedPacketMessage() {
    }

    /**
     * Argument order is id then description, the reverse of the public two-string constructor.
     */
    public static RedPacketMessage obtain(String id, String desc) {
        RedPacketMessage model = new RedPacketMessage();
        model.setRedPacketId(id);
        model.setRedPacketDesc(desc);
        return model;
    }

    /**
     * Builds the message from bytes made by encode; on null data or undecodable text it returns
     * with every field unset.
     */
    public RedPacketMessage(byte[] data) {
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;
        try {
            // Payloads of 40960 bytes or more are only logged; parsing continues regardless.
            if (data.length >= (1024 * 40)) {
                RLog.e(TAG, "RedPacketMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        // Each key is read only if present, so a missing key keeps the field's default; a
        // JSONException, such as user not being an object, stops at that key and leaves the fields
        // set before it in place.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("redPacketId"))
                setRedPacketId(jsonObj.optString("redPacketId"));
            if (jsonObj.has("redPacketDesc"))
                setRedPacketDesc(jsonObj.optString("redPacketDesc"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("isBurnAfterRead"))
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            if (jsonObj.has("burnDuration"))
                setDestructTime(jsonObj.getLong("burnDuration"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }


    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<RedPacketMessage> CREATOR = new Parcelable.Creator<RedPacketMessage>() {

        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };

    /**
     * Writes in the exact order the Parcel constructor reads: extra, id, description, user,
     * mentions, destruct flag, destruct time; adding or moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getRedPacketId());
        ParcelUtils.writeToParcel(dest, getRedPacketDesc());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        // The flag travels as an int, 1 for true and 0 for false, and is read back by comparing
        // with 1.
        ParcelUtils.writeToParcel(dest, isDestruct()? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    public int describeContents() {
        return 0;
    }

    public RedPacketMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setRedPacketId(ParcelUtils.readFromParcel(in));
        setRedPacketDesc(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public String toString() {
        return "RedPacketMessage{" +
                "redPacketDesc='" + redPacketDesc + '\'' +
                ", redPacketId='" + redPacketId + '\'' +
                ", extra='" + super.getExtra() + '\'' +
                '}';
    }

    /**
     * Takes the description first and the id second, opposite to obtain.
     */
    public RedPacketMessage(String redPacketDesc, String redPacketId) {
        this.redPacketDesc = redPacketDesc;
        this.redPacketId = redPacketId;
    }

    /**
     * 获取消息的可检索的文字内容
     *
     * @return 消息的可检索的文字内容
     */
    @Override
    public List<String> getSearchableWord() {
        // Holds exactly one entry, which is null when no description was set.
        List<String> words = new ArrayList<String>();
        words.add(redPacketDesc);
        return words;
    }


    /**
     * @return 红包描述
     */
    public String getRedPacketDesc() {
        return redPacketDesc;
    }

    /**
     * @param redPacketDesc 红包描述
     */
    public void setRedPacketDesc(String redPacketDesc) {
        this.redPacketDesc = redPacketDesc;
    }


    /**
     * @return 红包id
     */
    public String getRedPacketId() {
        return redPacketId;
    }

    /**
     * @param redPacketId 红包id
     */
    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

}
