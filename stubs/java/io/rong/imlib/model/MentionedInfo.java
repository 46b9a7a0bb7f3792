// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the users a message
// mentions (@) and the text shown for the mention.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK class, this stub has no mention type (all members or only some), and its
 * constructor takes only the ids and the text.
 */
public class MentionedInfo implements Parcelable {

    private List<String> mentionedUserIdList = new ArrayList<>();
    private String mentionedContent;

    public MentionedInfo(List<String> mentionedUserIdList, String mentionedContent) {
        if (mentionedUserIdList != null) {
            this.mentionedUserIdList.addAll(mentionedUserIdList);
        }
        this.mentionedContent = mentionedContent;
    }

    protected MentionedInfo(Parcel in) {
        in.readStringList(mentionedUserIdList);
        mentionedContent = ParcelUtils.readFromParcel(in);
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mentionedUserIdList);
        ParcelUtils.writeToParcel(dest, mentionedContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel source) {
            return new MentionedInfo(source);
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
