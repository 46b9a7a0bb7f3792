/*
 * Shows a confirm dialog that collects a verification code and can also show two address-related
 * input rows, switched on or off by setEditLineOne and setEditLineTwo. Setters fill the title, the
 * code field's label and hint, and the address fields, and each returns this for chaining. On
 * ensure the dialog closes, and the code field's text (or null when empty) is stored in
 * mGoogleCode and passed to the ensure listener. The fields are protected and init and createView
 * are public, so subclasses can reach the views and override the build steps.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;

/**
 * 两次验证  谷歌验证
 */
public class GoogleCodeDialog extends Dialog {
    protected Context mContext;
    protected TextView tvTitle;
    protected TextView tvEnsure;
    protected TextView tvCancel;
    protected View vvLine;

    /**-----------转账相关的控件与属性---------*/
    protected EditText etAddressMsg,etAddress,etGoogleCode;
    protected LinearLayout llGoogledialogEditOne,llGoogledialogEditTwo;
    protected TextView txtGoogleVerification;

    /**
     * mAddressMsg and mAddress hold only what the setters were given; text the user types into the
     * fields is not copied back into them.
     */
    protected String mAddressMsg; //转账地址备注
    protected String mAddress;
    /**
     * Overwritten by the ensure button only when an ensure listener is set; otherwise it keeps the
     * value from setGoogleCode.
     */
    protected String mGoogleCode;

    protected OnEnsureListener mEnsureListener;
    protected OnCancelListener mCancelListener;

    public static GoogleCodeDialog build(Context context) {
        return new GoogleCodeDialog(context);
    }

    public GoogleCodeDialog(Context context) {
        // 这里style使用了TransparentDialog主题
        super(context, R.style.TransparentDialog);
        mContext = context;
        // The constructor calls init, which calls createView, so an override of either method runs
        // before a subclass's own field initializers.
        init();
    }

    public void init() {
        // 修改无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击外部区域无效
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        createView();
    }

    public void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_google_code, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvEnsure = view.findViewById(R.id.tv_ensure);
        tvCancel = view.findViewById(R.id.tv_cancel);
        vvLine = view.findViewById(R.id.vv_line);

        txtGoogleVerification =  view.findViewById(R.id.txt_google_verification);
        etAddressMsg =  view.findViewById(R.id.transfer_address_message);
        etAddress =  view.findViewById(R.id.transfer_address);
        etGoogleCode=  view.findViewById(R.id.transfer_google_verification);
        llGoogledialogEditOne = view.findViewById(R.id.ll_googledialog_edit_one);
        llGoogledialogEditTwo = view.findViewById(R.id.ll_googledialog_edit_two);
        // 修改布局大小
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            setContentView(view,
                    new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(view);
        }

        // 批量添加事件
        tvEnsure.setOnClickListener(v -> {
            // The dialog closes before the code is read and passed on; without an ensure listener,
            // the tap only closes it.
            dismiss();
            if (mEnsureListener != null) {
                // etGoogleCode 过滤内容
                if(!TextUtils.isEmpty(etGoogleCode.getText())){
                    mGoogleCode = etGoogleCode.getText().toString();
                }else{
                    mGoogleCode = null;
                }
                mEnsureListener.onEnsure(mGoogleCode);
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
        });
    }

    public GoogleCodeDialog setTitleString(String title) {
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public GoogleCodeDialog setTitleRes(int resId) {
        if (tvTitle != null) {
            tvTitle.setText(resId);
        }
        return this;
    }

    public GoogleCodeDialog setEditLineOne(Boolean boo){
        // The layout's own visibility applies until one of these setters is called; true shows the
        // row, and false removes it from the layout (GONE).
        if(boo){
            if (llGoogledialogEditOne!=null){
                llGoogledialogEditOne.setVisibility(View.VISIBLE);
            }
        }else{
            if (llGoogledialogEditOne!=null){
                llGoogledialogEditOne.setVisibility(View.GONE);
            }
        }
        return this;
    }
    public GoogleCodeDialog setEditLineTwo(Boolean boo){
        if(boo){
            if (llGoogledialogEditTwo!=null){
                llGoogledialogEditTwo.setVisibility(View.VISIBLE);
            }
        }else{
            if (llGoogledialogEditTwo!=null){
                llGoogledialogEditTwo.setVisibility(View.GONE);
            }
        }
        return this;
    }


    public String getAddressMsg() {
        return mAddressMsg;
    }

    /**
     * The value is stored even when empty, but the field is written only for non-empty text, so an
     * empty value leaves whatever the field already shows.
     */
    public GoogleCodeDialog setAddressMsg(String addressMsg) {
        mAddressMsg = addressMsg;
        if(!TextUtils.isEmpty(mAddressMsg)){
            etAddressMsg.setText(addressMsg);
        }
        return this;
    }

    public String getAddress(){
        return mAddress;
    }

    public GoogleCodeDialog setAddress(String address){
        mAddress = address;
        if(!TextUtils.isEmpty(mAddress)){
            etAddress.setText(mAddress);
        }
        return this;
    }

    public GoogleCodeDialog setGoogleTitle(String txt){
        if (txtGoogleVerification != null && !TextUtils.isEmpty(txt)) {
            txtGoogleVerification.setText(txt);
        }
        return this;
    }
    //谷歌验证
    public GoogleCodeDialog setGoogleEditHint(String txt){
        if (etGoogleCode != null ) {
            etGoogleCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etGoogleCode.setHint(txt);
        }
        return this;
    }

    public String getGoogleCode() {
        return mGoogleCode;
    }

    /**
     * Only stores the value: the input field is not filled, and the next ensure tap with a
     * listener set replaces it.
     */
    public GoogleCodeDialog setGoogleCode(String googleCode) {
        mGoogleCode = googleCode;
        return this;
    }

    /**
     * Hides the divider along with the cancel button, so the dialog can then be closed only
     * through ensure.
     */
    public GoogleCodeDialog setNoCancel() {
        vvLine.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        return this;
    }

    public GoogleCodeDialog setEnsureListener(OnEnsureListener ensureListener) {
        mEnsureListener = ensureListener;
        return this;
    }

    public GoogleCodeDialog setCancelListener(OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    /**
     * 接口
     */
    public interface OnEnsureListener {
        void onEnsure(String googleCode);
    }
    public interface OnCancelListener {
        void onCancel();
    }

}
