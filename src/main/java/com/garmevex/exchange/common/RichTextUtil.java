package com.garmevex.exchange.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Text with one highlighted part, for notes whose key words must stand out.
 */
public class RichTextUtil {

    private RichTextUtil() {
    }

    /**
     * Returns content with every occurrence of highlight in bold red. Content without the
     * highlight comes back as plain text.
     */
    public static SpannableString getSpannableString(String highlight, String content) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        if (TextUtils.isEmpty(highlight) || TextUtils.isEmpty(content)) {
            return spannable;
        }
        int start = content.indexOf(highlight);
        while (start >= 0) {
            int end = start + highlight.length();
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf(highlight, end);
        }
        return spannable;
    }
}
