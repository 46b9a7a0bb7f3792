/*
 * Shows text with a narrow spacer between characters and scales the spacer's width by the spacing
 * value. setText and setSpacing both store their value and call applySpacing. applySpacing
 * rebuilds the spaced, spanned text from originalText and hands it to the TextView, while getText
 * returns the unspaced original.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garmevex.exchange.R;

public class SpacingTextView extends AppCompatTextView {

    // 字间距
    private float spacing = Spacing.NORMAL;

    // Set by the setText call that the TextView constructor makes; no initializer, so that value is kept.
    private CharSequence originalText;

    public class Spacing {
        public static final float NORMAL = 0f;
    }

    public SpacingTextView(Context context) {
        this(context, null);
    }

    public SpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpacingTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpacingTextView);
        String customText = ta.getString(R.styleable.SpacingTextView_android_text);
        // The android:text attribute, when present, becomes the source text; otherwise the value
        // stored during the superclass constructor stays.
        if (customText != null) {
            originalText = customText;
        }
        setSpacing(ta.getFloat(R.styleable.SpacingTextView_letterSpacingValue, Spacing.NORMAL));
        ta.recycle();
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float mSpacing) {
        this.spacing = mSpacing;
        // Re-renders at once, so a spacing change after setText takes effect immediately.
        applySpacing();
    }

    @Override
    public void setText(CharSequence ch, BufferType type) {

        this.originalText = ch;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        // Callers get the text without the inserted spaces or spans.
        return this.originalText;
    }

    private void applySpacing() {
        if (originalText == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            //相邻两个字符不都是英文时插入不换行空格
            if((i + 1) < originalText.length() && (!isEnglish(""+originalText.charAt(i)) || !isEnglish(""+originalText.charAt(i + 1)))){
                builder.append("\u00A0");
            }
        }

        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i++) {
                // Every odd index of the built text is narrowed, whether it holds a space or an
                // original character. A spacing of 0 gives a scale of 0.1, and a spacing of 9
                // gives full width.
                if(i % 2 != 0) {
                    finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public static boolean isEnglish(String src){
        // matches requires the whole string to be ASCII letters, and an empty string also matches.
        return src.matches("^[a-zA-Z]*");
    }
}
