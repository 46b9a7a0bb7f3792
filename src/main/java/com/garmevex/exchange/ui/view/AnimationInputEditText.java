/*
 * A compound input field with a floating hint label, an animated bottom line and an optional right
 * image or text. The constructor inflates the layout into this view and binds the child views. It
 * then reads the styled attributes for colours, the right image and text, the input type and the
 * hint. Last, it installs a focus listener chosen by SDK level. When focus changes, that listener
 * first forwards the event to any listener stored through setOnFocusChangeListener. If the field
 * is blank it then animates the hint's size and colour, and in every case it switches the bottom
 * line between its focused and idle look. The other public methods pass values straight to the
 * child views.
 */
package com.garmevex.exchange.ui.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;

public class AnimationInputEditText extends RelativeLayout {

    @BindView(R.id.show_text)
    TextView tvShow;//动画输入框的提示显示View

    @BindView(R.id.edittext)
    EditText etInput;//编辑输入View

    @BindView(R.id.line_bg)
    View bgLine;//底部的渐变线条View

    @BindView(R.id.imageView)
    ImageView ivRight;//右边图标

    @BindView(R.id.tv_animation_input_right_text)
    TextView tvAnimationInputRightText;//右侧文字显示

    @BindView(R.id.ll_animation_input_right_text)
    LinearLayout llAnimationInputRightText;//右侧文字LinearLayout

    /**
     * Holds the caller's listener instead of registering it on this layout, so focus events come
     * only from the inner EditText's listener, which forwards them with this container as the
     * view.
     */
    OnFocusChangeListener userFocusChangeListener;//用户自定义的焦点监听事件

    /**
     * Read only while initTypeArray runs and recycled at its end, so it must not be used
     * afterwards.
     */
    private TypedArray typeArray;//属性数组

    /**
     * Zero when the attribute is unset. The focus animations then run between zero and hintColor.
     */
    private int textColor;//字体颜色

    private int hintColor;//提示字体颜色

    private int rightTextColor;//右侧字体颜色


    /**
     * 文本输入所需类型枚举
     */
    public enum Input_Type {
        NORMAL(0),//普通文本
        PASSWORD(1),//密码
        PHONE(2),//电话
        EMAIL(3),//邮箱
        ENCRYPT_NUMBER(4),//四位数字
        ENCRYPT_NUMBER6(6);//6位验证码

        /**
         * Equals the int that setInputType switches on, for example ENCRYPT_NUMBER6 gives 6, the
         * six-character limit.
         */
        public int rawValue;

        Input_Type(int rawValue) {
            this.rawValue = rawValue;
        }
    }

    private Context context;

    public AnimationInputEditText(Context context) {
        this(context, null);
    }

    public AnimationInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Passing this with attachToRoot true puts the layout's views inside this RelativeLayout,
        // so the lookups below find the named children.
        View view = LayoutInflater.from(context).inflate(R.layout.animation_input_view, this, true);
        // ButterKnife fills the @BindView fields here. This must run before initTypeArray, which
        // uses those fields.
        ButterKnife.bind(this, view);
        initTypeArray(attrs);
        loadView();
    }

    private void initTypeArray(AttributeSet attrs) {
        typeArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationInputTextView);
        // An unset color comes back as 0.
        textColor = typeArray.getColor(R.styleable.AnimationInputTextView_aitTextColor, 0);
        hintColor = typeArray.getColor(R.styleable.AnimationInputTextView_aitHintColor, 0);
        rightTextColor = typeArray.getColor(R.styleable.AnimationInputTextView_aitRightTextColor, 0);
        // The right image is set before the right-text check so that ivRight.getDrawable() below
        // can reuse it as the text's right-hand drawable.
        ivRight.setImageResource(typeArray.getResourceId(R.styleable.AnimationInputTextView_aitRightImage, 0));//设置右侧图片
        // The EditText keeps its theme colour unless a non-zero colour was given.
        if (textColor != 0) {
            etInput.setTextColor(textColor);
        }
        String text = typeArray.getString(R.styleable.AnimationInputTextView_aitRightText);
        if (text != null) {
            llAnimationInputRightText.setVisibility(VISIBLE);
            Drawable drawable = ivRight.getDrawable();
            tvAnimationInputRightText.setCompoundDrawables(null, null, drawable, null);
            if (rightTextColor != 0) {
                tvAnimationInputRightText.setTextColor(rightTextColor);
            }
            tvAnimationInputRightText.setText(text);
        }
        // An unset attribute gives 0, which setInputType maps to plain text.
        int type = typeArray.getInt(R.styleable.AnimationInputTextView_aitInputType, 0);//设置获取输入类型
        setInputType(type);
        tvShow.setTextColor(hintColor);
        tvShow.setText(typeArray.getString(R.styleable.AnimationInputTextView_aitHint));
        typeArray.recycle();
    }

    /**
     * Changes only the TextView. The LinearLayout around it keeps its own visibility, which
     * setRightText controls.
     */
    public void hideRightText(boolean ishide) {
        if (ishide) {
            tvAnimationInputRightText.setVisibility(GONE);
        } else {
            tvAnimationInputRightText.setVisibility(VISIBLE);
        }
    }

    private void loadView() {
        // AnimatedVectorDrawable and getDrawable(id, theme) need API 21. Older devices get plain
        // colour swaps and start on the idle line colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final OnFocusChangeListener focusChangeListener = new VectorFocusChangeListener();
            etInput.setOnFocusChangeListener(focusChangeListener);
        } else {
            final OnFocusChangeListener focusChangeListener = new NoVectorFocusChangeListener();
            etInput.setOnFocusChangeListener(focusChangeListener);
            bgLine.setBackgroundColor(getContext().getResources().getColor(R.color.input_bottom_line_default_color));
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        userFocusChangeListener = focusChangeListener;
    }

    /**
     * 添加TextChangedListener的监听
     *
     * @param watcher TextChangedListener的监听事件
     */
    public void setTextChangedListener(TextWatcher watcher) {
        etInput.addTextChangedListener(watcher);
    }

    /**
     * 取到用户输入的文字
     *
     * @return 用户输入的String
     */
    public String getText() {
        return etInput.getText().toString();
    }

    /**
     * 设置edittext的文字
     */
    public void setText(String value) {
        etInput.setText(value);
    }

    /**
     * 设置右侧textView的监听事件
     *
     * @param onClickListener ：监听View
     */
    public void setRightTextOnclickListener(OnClickListener onClickListener) {
        llAnimationInputRightText.setOnClickListener(onClickListener);
    }

    /**
     * 设置右边的文字，为空时隐藏
     *
     * @param value ：设置文字内容
     */
    public void setRightText(String value) {
        // Both null and "" hide the whole right-text container and clear the text, so a later
        // non-empty value shows it again.
        if (value != null && !value.equals("")) {
            llAnimationInputRightText.setVisibility(VISIBLE);
            tvAnimationInputRightText.setText(value);
        } else {
            llAnimationInputRightText.setVisibility(GONE);
            tvAnimationInputRightText.setText("");
        }
    }

    /**
     * 设置文本的显示提示内容
     *
     * @param hint ：提示内容
     */
    public void setHint(String hint) {
        tvShow.setText(hint);
    }

    /**
     * 设置文本右侧的图片
     *
     * @param resId ：图片的id
     */
    public void setRightIcon(int resId) {
        ivRight.setImageResource(resId);
    }

    /**
     * 直接设置输入框的类型
     *
     * @param type 0：普通文本；1：密码；2：电话；3：email；4、6：设置输入文本的最大长度
     */
    public void setInputType(int type) {
        // Values outside 0 to 4 and 6 change nothing. Cases 4 and 6 keep the current input type
        // and only limit the length. setFilters replaces earlier filters, so a call with 2 and
        // then 4 leaves only the 4-character limit on a numeric field.
        switch (type) {
            case 0://普通输入
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1://密码
                etInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            case 2://电话
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] iLength = {new InputFilter.LengthFilter(11)};
                etInput.setFilters(iLength);
                break;
            case 3://邮箱
                etInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case 4://四位长度
                InputFilter[] iLength1 = {new InputFilter.LengthFilter(4)};
                etInput.setFilters(iLength1);
                break;
            case 6://六位长度
                InputFilter[] iLength2 = {new InputFilter.LengthFilter(6)};
                etInput.setFilters(iLength2);
                break;
        }
        // Puts the cursor after the last character when there is text. An empty field is left
        // alone.
        if (!TextUtils.isEmpty(etInput.getText()))
            etInput.setSelection(etInput.getText().length());
    }


    /**
     * 带动画Vector图片的焦点监听事件
     */
    class VectorFocusChangeListener implements OnFocusChangeListener {

        /**
         * Both drawables are loaded once per listener and reused for every focus change.
         */
        private AnimatedVectorDrawable animFill, animEmpty;

        public VectorFocusChangeListener() {
            animFill = (AnimatedVectorDrawable) getResources().getDrawable(R.drawable.login_edittext_underline_animator_fill, null);
            animEmpty = (AnimatedVectorDrawable) getResources().getDrawable(R.drawable.login_edittext_underline_animator_empty, null);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The user's listener is called first, before any animation starts, on every focus
            // change.
            if (userFocusChangeListener != null) {//如果用户设置了自定义的焦点监听事件，则回调出去
                userFocusChangeListener.onFocusChange(AnimationInputEditText.this, hasFocus);
            }
            if (hasFocus) {
                // Only a blank or whitespace-only field moves the hint. With text present the
                // label stays where it is.
                if (etInput.getText().toString() == null || etInput.getText().toString().trim().equals("")) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.input_anim_zoom_out);
                    tvShow.startAnimation(animation);
                    // Over 180 ms the hint colour blends from textColor to hintColor. On losing
                    // focus it blends back the other way.
                    ObjectAnimator.ofObject(tvShow, "textColor", new ArgbEvaluator(), textColor, hintColor).setDuration(180).start();
                }

                // The drawable is made the background before start() so the fill animation plays
                // on the visible line.
                bgLine.setBackground(animFill);
                animFill.start();
            } else {
                if (etInput.getText().toString() == null || etInput.getText().toString().trim().equals("")) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.input_anim_zoom_in);
                    tvShow.startAnimation(animation);
                    ObjectAnimator.ofObject(tvShow, "textColor", new ArgbEvaluator(), hintColor, textColor).setDuration(180).start();
                }

                bgLine.setBackground(animEmpty);
                animEmpty.start();
            }
        }
    }

    /**
     * 不带动画的Vector图片的焦点监听事件，用于SDK版本小于21的时候
     */
    class NoVectorFocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (userFocusChangeListener != null) {//如果用户设置了自定义的焦点监听事件，则回调出去
                userFocusChangeListener.onFocusChange(AnimationInputEditText.this, hasFocus);
            }
            // Same hint handling as the vector listener, but the line just switches between two
            // colour resources.
            if (hasFocus) {
                if (etInput.getText().toString() == null || etInput.getText().toString().trim().equals("")) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.input_anim_zoom_out);
                    tvShow.startAnimation(animation);
                    ObjectAnimator.ofObject(tvShow, "textColor", new ArgbEvaluator(), textColor, hintColor).setDuration(180).start();
                }
                bgLine.setBackgroundColor(getContext().getResources().getColor(R.color.input_bottom_line_select_color));
            } else {
                if (etInput.getText().toString() == null || etInput.getText().toString().trim().equals("")) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.input_anim_zoom_in);
                    tvShow.startAnimation(animation);
                    ObjectAnimator.ofObject(tvShow, "textColor", new ArgbEvaluator(), hintColor, textColor).setDuration(180).start();
                }
                bgLine.setBackgroundColor(getContext().getResources().getColor(R.color.input_bottom_line_default_color));
            }
        }
    }


}
