/*
 * Builds a SpannableString from content and marks each occurrence of every non-empty span text
 * with a clickable span in that span's colour, then sets it on the TextView. All the work happens
 * in the constructor, and the object keeps no state. The movement method set at the end is what
 * routes taps to the spans' onClick.
 */
package com.garmevex.exchange.common;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Sets text on a TextView with some parts coloured and clickable. A tap on the part spans[i]
 * reports i to the listener.
 */
public class TextViewClickSpanUtil {

    public interface ITextViewClickSpanListener {
        void clickSpanListener(int pos);
    }

    /**
     * Every occurrence of each span text is marked. colors[i] colours spans[i]; spans beyond the
     * end of colors take the last colour.
     */
    public TextViewClickSpanUtil(TextView textView, String content, String[] spans, int[] colors,
                                 final ITextViewClickSpanListener listener) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        // With null content nothing is marked, but the TextView is still set to empty text.
        if (content != null && spans != null) {
            for (int i = 0; i < spans.length; i++) {
                String span = spans[i];
                if (TextUtils.isEmpty(span)) {
                    continue;
                }
                // The index is captured per span text, so every occurrence of spans[i] reports i.
                // For spans {"Terms", "Privacy"} with colors {RED}, both parts are red, and taps
                // report 0 and 1.
                final int position = i;
                final int color = colors == null || colors.length == 0
                        ? Color.BLUE : colors[Math.min(i, colors.length - 1)];
                // The search resumes at end, so marked parts never overlap: "aa" in "aaa" is
                // marked once, at 0.
                int start = content.indexOf(span);
                while (start >= 0) {
                    int end = start + span.length();
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.clickSpanListener(position);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(color);
                            // The part keeps its colour but drops the underline that links get by
                            // default.
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = content.indexOf(span, end);
                }
            }
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that would otherwise flash on the tapped
        // part.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
