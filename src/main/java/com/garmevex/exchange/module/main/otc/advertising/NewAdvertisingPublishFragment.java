/*
 * Shows a bottom-anchored dialog that cannot be cancelled by back or outside touch; it displays an
 * amount and a price passed in as arguments and asks for the asset password. newFragment stores
 * the two strings in the arguments, onAttach keeps the context, onCreateView binds the views and
 * picks the password-link text, and onViewCreated fills in the amount and price. onStart styles
 * the window. Clicks either close the dialog, open SafePwdAuthActivity, pass the typed password to
 * the publish listener, or call the save-only listener with null and close. Callers set the
 * listeners through the chainable setters before a button is pressed.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.mine.safecenter.SafePwdAuthActivity;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.util.LoginUtils;

public class NewAdvertisingPublishFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "NewAdvertisingPublishFragment";

    private TextView tvAmount;
    private TextView tvPrice;
    private EditText etAssetpwd;
    private TextView tvAssetpwdLost;
    private Button btnPublish, btnSavePublish;
    private ImageView ivClose;

    private OnActionListener publishListener;
    private OnActionListener savePublishListener;
    /**
     * Set in onAttach, which runs before onCreateView in the fragment lifecycle, so the resource
     * lookups in onCreateView can use it.
     */
    private Context mContext;

    /**
     * 创建fragment
     */
    public static NewAdvertisingPublishFragment newFragment(String amount, String price) {
        // Amount and price travel in the arguments Bundle, which the fragment framework restores
        // when it recreates the fragment, not in fields.
        NewAdvertisingPublishFragment fragment = new NewAdvertisingPublishFragment();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("price", price);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Both keys must be present: if either is missing, neither text view is changed and both
        // keep the text from the layout.
        if (arguments != null && arguments.getString("amount") != null && arguments.getString("price") != null) {
            tvAmount.setText(arguments.getString("amount"));
            tvPrice.setText(arguments.getString("price"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_advertising_publish, container);

        tvAmount = view.findViewById(R.id.tv_amount);
        tvPrice = view.findViewById(R.id.tv_price);
        etAssetpwd = view.findViewById(R.id.et_assetpwd);
        tvAssetpwdLost = view.findViewById(R.id.tv_assetpwd_lost);
        btnPublish = view.findViewById(R.id.btn_publish);
        btnSavePublish = view.findViewById(R.id.btn_save_publish);
        ivClose = view.findViewById(R.id.iv_close);
        // The label depends on whether a safe password is already set, choosing between the
        // forgot-password text and the not-set text; onClick makes the same check again when the
        // label is tapped.
        if (LoginUtils.isSetSafePwdAuth()) {
            tvAssetpwdLost.setText(mContext.getResources().getString(R.string.txt_asset_pwd_lost));
        } else {
            tvAssetpwdLost.setText(mContext.getResources().getString(R.string.txt_otc_no_zjmm));
        }
        initListener();
        return view;
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        tvAssetpwdLost.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        btnSavePublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.tv_assetpwd_lost://忘记资金密码？
                Intent intent = new Intent(mContext, SafePwdAuthActivity.class);
                // The flag is read again at click time, so it matches the current password state
                // rather than the state when the view was built.
                if (LoginUtils.isSetSafePwdAuth()) {
                    intent.putExtra("is_bind_assetpwd", true);
                } else {
                    intent.putExtra("is_bind_assetpwd", false);
                }
                startActivity(intent);
                break;
            case R.id.btn_publish://确认发布
                // TextUtils.isEmpty only checks for null or zero length, so a password made only
                // of spaces passes; an empty field shows the hint in a dialog and returns without
                // calling the listener.
                if (TextUtils.isEmpty(etAssetpwd.getText())) {
                    ApplyMerchantFailDialog applyFailDialog = new ApplyMerchantFailDialog(mContext);
                    applyFailDialog.show(mContext.getResources().getString(R.string.user_zjmm_hint));
                    return;
                }
                if (publishListener != null) {
                    // This branch does not dismiss the dialog, so it stays on screen after the
                    // password is handed to the listener.
                    publishListener.onAction(etAssetpwd.getText().toString());
                }
                break;
            case R.id.btn_save_publish://仅保存
                if (savePublishListener != null) {
                    // Save-only needs no password, so the listener gets null, and the dialog is
                    // dismissed even when no listener is set.
                    savePublishListener.onAction(null);
                }
                dismiss();
                break;
        }
    }

    // 设置无标题
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With cancel and outside-touch turned off, this class dismisses the dialog only through
        // the close icon and the save-only button.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window changes are made in onStart, when the dialog window has already been created.
        Window window = getDialog().getWindow();
        //该句去除背景自带的白边
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();

        // 底部展示
        params.gravity = Gravity.BOTTOM;

        // Full width, with height set by the content; the zero decor padding lets the content
        // reach both screen edges.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setAttributes(params);
    }

    /**
     * One callback type serves both buttons; publish passes the typed password and save-only
     * passes null.
     */
    public interface OnActionListener {
        void onAction(String password);
    }

    /**
     * Returns this so calls can chain, e.g. newFragment(a,
     * p).setPublishListener(x).setSavePublishListener(y); the listeners live only in fields, so a
     * recreated instance has none until they are set again.
     */
    public NewAdvertisingPublishFragment setPublishListener(OnActionListener publishListener) {
        this.publishListener = publishListener;
        return this;
    }

    public NewAdvertisingPublishFragment setSavePublishListener(OnActionListener savePublishListener) {
        this.savePublishListener = savePublishListener;
        return this;
    }
}
