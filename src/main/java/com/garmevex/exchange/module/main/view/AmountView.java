/*
 * A quantity input made of an edit field between decrease and increase buttons, holding a
 * BigDecimal amount that is capped at a maximum and that the buttons keep at zero or above. Typing
 * runs through the TextWatcher callbacks: onTextChanged saves the cursor, then afterTextChanged
 * normalizes the text, cuts extra decimals to the allowed count, caps the value, restores the
 * cursor and notifies the listener. A button click steps the amount by a unit taken from the
 * number of decimals currently typed. Each rewrite made by the view itself goes through
 * resetAcountView, which detaches the watcher so the write does not re-enter afterTextChanged.
 */
package com.garmevex.exchange.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;

import java.math.BigDecimal;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * 数字精度，默认8位精度
     */
    private static final int BIGDECIMAL_DEEP = 8;
    /**
     * 预定义的数值，防止用魔数类型的值
     */
    private static final int VALUE_EQUAL = 0;

    /**
     * 默认bd步数1
     */
    private static final BigDecimal DEFAULT_AMOUNT_STEP = new BigDecimal(1);
    /**
     * 当前的数量
     */
    private BigDecimal mAmount = BigDecimal.ZERO;
    /**
     * 某件货物最大能购买的数量
     */
    private BigDecimal goods_storage = BigDecimal.ZERO;
    /**
     * 备份数据，保持精度的步长
     */
    private BigDecimal increase_step = DEFAULT_AMOUNT_STEP;
    /**
     * 小数点位数限制
     */
    private int mMaxPointDeep = BIGDECIMAL_DEEP;
    /**
     * 光标位置.
     */
    private int mSelection = VALUE_EQUAL;

    private Context mContext;

    private EditText etAmount;

    private Button btnDecrease, btnIncrease;

    private OnAmountChangeListener mListener;

    /**
     * TAG.
     */
    private static final String TAG = "AmountView";

    /**
     * 修改数量接口
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, BigDecimal amount);
    }

    /**
     * 修改数量监听.
     *
     * @param clickListener listener.
     */
    public void setOnAmountChangeListener(OnAmountChangeListener clickListener) {
        this.mListener = clickListener;
    }

    /**
     * 设置允许输入的小数点位数.
     *
     * @param deep deep.
     */
    public void setMaxPointDeep(int deep) {
        this.mMaxPointDeep = deep;
    }

    /**
     * 获取允许输入的小数点位数.
     *
     * @return 获取允许输入的小数点位数.
     */
    public int getMaxPointDeep() {
        return mMaxPointDeep;
    }

    public EditText getEditText() {
        return etAmount;
    }

    /**
     * 设置最大值.
     *
     * @param maxValue value.
     */
    public void setMaxStorage(BigDecimal maxValue) {
        // Truncates to the current decimal limit, so setMaxPointDeep must be called first; with a
        // limit of 8, 3.123456789 is stored as 3.12345678. A null argument throws.
        this.goods_storage = maxValue.setScale(getMaxPointDeep(), BigDecimal.ROUND_DOWN);
    }

    /**
     * 获取最大值.
     *
     * @return 获取最大值.
     */
    public BigDecimal getMaxStorage() {
        return goods_storage;
    }

    /**
     * <pre> 设置当前Amount值 </pre>
     *
     * @param amount BigDecimal
     */
    public void setValue(BigDecimal amount) {
        // Caps the value at the maximum but keeps its decimals as given, and notifies no listener,
        // because resetAcountView writes with the watcher detached.
        if (amount.compareTo(goods_storage) > 0) {
            amount = goods_storage;
        }
        this.mAmount = amount;
        resetAcountView(amount.toPlainString());
    }

    /**
     * Unlike the BigDecimal overload, this writes with the watcher attached, so afterTextChanged
     * parses, truncates, caps and notifies as if the text had been typed.
     */
    public void setValue(String amount) {
        etAmount.setText(amount);
    }

    /**
     * <pre> 获取当前Amount值 </pre>
     *
     * @return amount
     */
    public BigDecimal getValue() {
        return mAmount;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The step is recomputed on every click from the text as it stands, e.g. 2.50 gives 0.01.
        increase_step = getCurrIncreaseStep();
        switch (viewId) {
            case R.id.btnDecrease: {
                // Decrease floors at zero: an amount of 0.5 with step 1 becomes 0, not -0.5.
                if (mAmount.compareTo(increase_step) >= 0) {
                    mAmount = mAmount.subtract(increase_step);
                } else {
                    mAmount = BigDecimal.ZERO;
                }
            }
            break;
            case R.id.btnIncrease: {
                // Increase never passes the maximum: with maximum 10, amount 9.5 and step 1, the
                // sum 10.5 exceeds 10, so the amount becomes 10.
                if (mAmount.compareTo(goods_storage) >= 0) {
                    mAmount = goods_storage;
                } else {
                    if (goods_storage.compareTo(mAmount.add(increase_step)) >= 0) {
                        mAmount = mAmount.add(increase_step);
                    } else {
                        mAmount = goods_storage;
                    }
                }
            }
            break;
            default:
                break;
        }
        // resetAcountView detaches the watcher while it writes, so the listener hears the change
        // only from the call below.
        resetAcountView(mAmount.toPlainString());
        // If the field had focus, losing it here fires the constructor's focus listener, which
        // hides the soft keyboard.
        etAmount.clearFocus();
        if (mListener != null) {
            mListener.onAmountChange(this, mAmount);
        }
    }

    /**
     * <pre> 获取当前的步长 </pre>
     *
     * @return 获取当前的步长.
     */
    public BigDecimal getCurrIncreaseStep() {
        // Only text with digits after a dot gives a finer step; 12 and 12. both use step 1.
        String  szValue = etAmount.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(szValue);
        // 是小数点,并且不能在结尾
        if (szValue.contains(".") && !szValue.endsWith(".") && !szValue.equals(".")) {
            String[] szsubstr     = szValue.split("\\.");
            int      subfigureLen = szsubstr[1].length();
            // Ten to the minus n as a double is not exact, so rounding to n places turns it into
            // an exact unit; for 12.345, n is 3 and the step is 0.001.
            return new BigDecimal(Math.pow(10, -subfigureLen)).setScale(subfigureLen,
                    BigDecimal.ROUND_HALF_UP);
        } else {
            return DEFAULT_AMOUNT_STEP;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved here because afterTextChanged may rewrite the text, and each rewrite moves the
        // cursor to the end.
        mSelection = etAmount.getSelectionStart();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field counts as zero; the field stays empty rather than being rewritten to 0.
        if (TextUtils.isEmpty(editable.toString())) {
            mAmount = BigDecimal.ZERO;
            if (mListener != null) {
                mListener.onAmountChange(this, mAmount);
            }
            return;
        }

        String szBase = "";
        try {
            // If parsing throws, the raw text is split instead.
            szBase = FormatUtil.parseBigDecimal(editable.toString());
        } catch (Exception e) {
            szBase = editable.toString();
            e.printStackTrace();
        }
        String[] bdBase = szBase.split("\\.");
        // A string of only dots splits into no parts; the edit then stays as typed and neither the
        // amount nor the listener is touched.
        if (bdBase.length < 1) {
            return;
        }
        String strBdZhenShu = "0";
        try {
            // Normalizes the integer part, e.g. 007 becomes 7; if it cannot be parsed, 0 is used.
            strBdZhenShu = new BigDecimal(bdBase[0]).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(strBdZhenShu);
        // Rebuilds the text; split drops a trailing empty part, so for 5. the dot is taken back
        // from the original text and the user can keep typing decimals.
        if (bdBase.length > 1) {
            stringBuilder.append(".");
            if (!TextUtils.isEmpty(bdBase[1])) {
                stringBuilder.append(bdBase[1]);
            }
        } else {
            if (editable.toString().endsWith(".")) {
                stringBuilder.append(".");
            }
        }

        resetAcountView(stringBuilder.toString());
        //刷新当前的结果
        mAmount = new BigDecimal(stringBuilder.toString());
        if (bdBase.length > 1) {

            int deepen = bdBase[1].length();
            // Extra decimals are cut, not rounded: with a limit of 2, 1.239 becomes 1.23.
            if (deepen > mMaxPointDeep) {
                mAmount = mAmount.setScale(mMaxPointDeep, BigDecimal.ROUND_DOWN);
                resetAcountView(mAmount.toPlainString());
            }
        }
        if (mAmount.compareTo(goods_storage) > 0) {
            mAmount = goods_storage;
            resetAcountView(mAmount.toPlainString());
        }

        if (!TextUtils.isEmpty(etAmount.getText())) {
            // Truncating or capping can shorten the text, so the saved cursor is restored only
            // when it still fits; otherwise the cursor stays at the end, where resetAcountView put
            // it.
            if (mSelection <= etAmount.getText().length()) {
                etAmount.setSelection(mSelection);
            }
        }

        if (mListener != null) {
            mListener.onAmountChange(this, mAmount);
        }
    }

    private void resetAcountView(String mAmount) {
        // Detaching stops setText from calling afterTextChanged again, which would recurse; the
        // cursor is then put at the end of the new text.
        etAmount.removeTextChangedListener(this);
        etAmount.setText(mAmount);
        etAmount.setSelection(etAmount.getText().toString().length());
        etAmount.addTextChangedListener(this);
    }

    /**
     * <pre>
     *     隐藏软键盘
     * </pre>
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm;
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The cast requires the view's context to be an Activity; any failure here is caught
            // and logged, not thrown.
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            Log.e(TAG, "The control must be used in mainThread, may be you have a unlawful " +
                    "reference.");
            e.printStackTrace();
        }
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
        // The default maximum is Double.MAX_VALUE, so the amount is in effect uncapped until
        // setMaxStorage is called.
        this.goods_storage = new BigDecimal(Double.MAX_VALUE);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_amount_view, this);

        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        // Hides the keyboard whenever the field loses focus, including when a button click clears
        // its focus.
        etAmount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    hideSoftKeyboard();
                }
            }
        });

        //attrs属性设置
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .AmountView);

        // A value of 0 means unset.
        int buttonTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);

        int editTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_tvTextSize, 0);

        typedArray.recycle();

        //设置btn的textSize
        if (buttonTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }

        //设置editText的textSize
        if (editTextSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        }
    }

}
