// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: turns message text
// into a spannable with clickable web links. Finding the links runs on a worker thread.
package io.rong.imkit.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

public class TextViewUtils {

    private static final ExecutorService PARSER = Executors.newSingleThreadExecutor();

    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannableStringBuilder);
    }

    /**
     * Returns the plain text at once; the callback later gets the same text with its links
     * marked. A null text gives an empty spannable.
     */
    public static SpannableStringBuilder getSpannable(String content, RegularCallBack callBack) {
        final String text = content == null ? "" : content;
        PARSER.execute(new Runnable() {
            @Override
            public void run() {
                SpannableStringBuilder linked = new SpannableStringBuilder(text);
                Matcher matcher = Patterns.WEB_URL.matcher(text);
                while (matcher.find()) {
                    linked.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (callBack != null) {
                    callBack.finish(linked);
                }
            }
        });
        return new SpannableStringBuilder(text);
    }
}
