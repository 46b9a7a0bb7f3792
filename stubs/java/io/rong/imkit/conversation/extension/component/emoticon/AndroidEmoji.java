// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: emoji in text. The
// platform's fonts draw emoji themselves, so the text needs no emoji images put in.
package io.rong.imkit.conversation.extension.component.emoticon;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input;
    }
}
