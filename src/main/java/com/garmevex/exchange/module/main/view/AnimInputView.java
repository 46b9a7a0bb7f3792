/*
 * A labelled text field with an optional left label carrying a flag drawable and a small arrow, an
 * edit field, and a right image, all configured from layout attributes. Construction inflates the
 * layout and applies the attributes through initTypeArray, then loadView installs the focus
 * listener, the default background and the left label's drawables. Focus changes on the inner
 * field are forwarded to the listener given through setOnFocusChangeListener, and they swap the
 * background between the normal and selected shapes. setInputType maps integer codes, the same
 * values as Input_Type.rawValue, to keyboard types and length limits.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DisplayUtil;

public class AnimInputView extends LinearLayout {

    /**
     * 输入类型
     */
    public enum Input_Type {

        //一般输入，无限制
        NORMAL(0),

        //密码输入
        PASSWORD(1),

        //手机号输入，限制为11位
        PHONE(2),

        //邮箱输入
        EMAIL(3),

        /** 四位加密类型 **/
        ENCRYPT_NUMBER(4),
        /** 六位加密类型 **/
        ENCRYPT_NUMBER6(6);

        /**
         * These values are the codes setInputType switches on; ENCRYPT_NUMBER6 is 6, not 5, and is
         * matched by case 6.
         */
        public int rawValue;

        private Input_Type(int i) {
            this.rawValue = i;
        }
    }

    private Context mContext;
    private TypedArray typeArray;
    private int textColor;
    private int hintColor;
    private int leftTextColor;
    private float paddingRight;

    Drawable leftDrawable;
    Drawable rightDrawable;
    LinearLayout ll_root_parent;
    TextView left_text;
    EditText edit_text;
    ImageView right_view;
    /**
     * Set by setOnFocusChangeListener and called from the inner field's focus listener; it may be
     * null.
     */
    OnFocusChangeListener userFocusChangeListener;
    RelativeLayout rlAnimationInputLeftText;

    public AnimInputView(Context context) {
        this(context, null);
    }

    public AnimInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views must be found before initTypeArray, which writes to them; loadView runs last and
     * replaces the left label's drawables.
     */
    public AnimInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_anim_input_view, this, true);

        ll_root_parent = view.findViewById(R.id.ll_root_parent);
        left_text = view.findViewById(R.id.left_text);
        edit_text = view.findViewById(R.id.edit_text);
        right_view = view.findViewById(R.id.right_view);
        rlAnimationInputLeftText = view.findViewById(R.id.rl_animation_input_lefttext);

        initTypeArray(attrs);
        loadView();
    }

    private void initTypeArray(AttributeSet attrs) {
        typeArray = mContext.obtainStyledAttributes(attrs, R.styleable.AnimInputView);

        // A color of 0 means unset, so fully transparent colors are ignored.
        textColor = typeArray.getColor(R.styleable.AnimInputView_aivTextColor, 0);
        hintColor = typeArray.getColor(R.styleable.AnimInputView_aivHintColor, 0);
        leftTextColor = typeArray.getColor(R.styleable.AnimInputView_aivLeftTextColor, 0);
        // Defaults to the root's current right padding, so without the attribute the padding is
        // rewritten unchanged.
        paddingRight = typeArray.getDimension(R.styleable.AnimInputView_aivPaddingRight,
                ll_root_parent.getPaddingRight());

        // When the attribute is absent, the resource id passed is 0.
        right_view.setImageResource(typeArray.getResourceId
                (R.styleable.AnimInputView_aivRightImage,
                        0));
        if (leftTextColor != 0) {
            left_text.setTextColor(leftTextColor);
        }
        if (textColor != 0) {
            edit_text.setTextColor(textColor);
        }
        setLeftText(typeArray.getString(R.styleable.AnimInputView_aivLeftText));
        // A missing attribute gives 0, the NORMAL text input.
        setInputType(typeArray.getInt(R.styleable.AnimInputView_aivInputType, 0));
        if (hintColor != 0) {
            edit_text.setHintTextColor(hintColor);
        }
        edit_text.setHint(typeArray.getString(R.styleable.AnimInputView_aivHint));
        ll_root_parent.setPadding(ll_root_parent.getPaddingLeft(), ll_root_parent.getPaddingTop(),
                (int) paddingRight, ll_root_parent.getPaddingBottom());

        // The TypedArray is recycled here, so it must not be read after this method.
        typeArray.recycle();
    }

    private void loadView() {
        edit_text.setOnFocusChangeListener(new NoVectorFocusChangeListener());

        ll_root_parent.setBackgroundResource(R.drawable.shape_anim_input_view_normal_5dp);

        leftDrawable = mContext.getResources().getDrawable(R.drawable.flag_cn);
        rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_input_menu_right);

        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set first:
        // 27 by 20 dp for the flag and 6 by 6 dp for the arrow.
        leftDrawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext
                , 20));
        rightDrawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px
                (mContext, 6));
        left_text.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Does not attach the listener to this layout; it is stored and invoked on the inner field's
     * focus changes, with this view passed as the source.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        userFocusChangeListener = listener;
    }

    public void setTextChangedListener(TextWatcher textChangedListener) {
        edit_text.addTextChangedListener(textChangedListener);
    }

    public String getText() {
        return edit_text.getText().toString();
    }

    /**
     * Moves the cursor to the end of non-empty text; if setting the text throws, the field is
     * cleared instead.
     */
    public void setText(String text) {
        try {
            edit_text.setText(text);
            if (!TextUtils.isEmpty(text)) {
                edit_text.setSelection(edit_text.getText().length());
            }
        } catch (Exception e) {
            edit_text.setText(null);
        }
    }

    public void setLeftTextOnclickListener(final View.OnClickListener onclickListener) {
        left_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only when a listener was given and
                // ClickUtils.checkedClick(v) returns true.
                if (onclickListener != null && ClickUtils.checkedClick(v)) {
                    onclickListener.onClick(v);
                }
            }
        });
    }

    public void setLeftText(String leftText) {
        // Null or empty text hides the whole left container with GONE, so it takes no space.
        if (!TextUtils.isEmpty(leftText)) {
            rlAnimationInputLeftText.setVisibility(View.VISIBLE);
            left_text.setText(leftText);
        } else {
            rlAnimationInputLeftText.setVisibility(View.GONE);
            left_text.setText("");
        }
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public void setLeftDrawable(Bitmap bitmap) {
        // A null bitmap removes the left drawable but keeps the arrow on the right.
        setLeftDrawable(bitmap != null ? new BitmapDrawable(mContext.getResources(), bitmap) : null);
    }

    public void setLeftDrawable(Drawable mLeftDrawable) {
        this.leftDrawable = mLeftDrawable;
        // A new drawable gets the same 27 by 20 dp bounds as the default flag.
        if (mLeftDrawable != null) {
            leftDrawable.setBounds(0, 0, DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 20));
        }
        left_text.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    public void requestEditFocus() {
        // Makes the field focusable first, since requestFocus has no effect on a view that cannot
        // take focus.
        edit_text.setFocusable(true);
        edit_text.setFocusableInTouchMode(true);
        edit_text.requestFocus();
    }

    public void setHint(String hintString) {
        edit_text.setHint(hintString);
    }

    public void setRightIcon(int resId) {
        right_view.setImageResource(resId);
    }

    public void setInputType(int inputType) {
        // Codes 4 and 6 only set a length filter and keep the current keyboard type; codes 2, 4
        // and 6 replace all filters on the field, while codes 0, 1 and 3 leave any earlier filter
        // in place. Unknown codes change nothing.
        switch (inputType) {
            case 0:
                this.edit_text.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                this.edit_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_PASSWORD);
                //这里强制设置为默认字体
                this.edit_text.setTypeface(Typeface.DEFAULT);
                break;
            case 2:
                this.edit_text.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                this.edit_text.setFilters(filters);
                break;
            case 3:
                this.edit_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 4: {
                InputFilter[] filters4ENCRYPT_NUMBER = {new InputFilter.LengthFilter(4)};
                this.edit_text.setFilters(filters4ENCRYPT_NUMBER);
            }
            break;
            case 6: {
                InputFilter[] filters4ENCRYPT_NUMBER = {new InputFilter.LengthFilter(6)};
                this.edit_text.setFilters(filters4ENCRYPT_NUMBER);
            }
            break;
        }
        // Keeps the cursor at the end after the type change.
        if (!TextUtils.isEmpty(this.edit_text.getText())) {
            this.edit_text.setSelection(this.edit_text.getText().length());
        }
    }

    class NoVectorFocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The user listener is called before the background is swapped.
            if (userFocusChangeListener != null) {
                userFocusChangeListener.onFocusChange(AnimInputView.this, hasFocus);
            }
            if (hasFocus) {
                ll_root_parent.setBackgroundResource(R.drawable
                        .shape_anim_input_view_selected_5dp);
            } else {
                ll_root_parent.setBackgroundResource(R.drawable
                        .shape_anim_input_view_normal_5dp);
            }
        }
    }
}
