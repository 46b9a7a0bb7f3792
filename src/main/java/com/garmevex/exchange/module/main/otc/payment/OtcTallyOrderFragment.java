/*
 * Packs four strings into the arguments in newFragment and fills the two labels from them in
 * onCreateView. onStart pins the window to the bottom edge at full width, and one onClick handles
 * all three taps. mContext, saved in onAttach, serves for strings, the password screen intent and
 * the error dialog, so those steps need the fragment attached. The typed password reaches whatever
 * listener setTallyOrderListener stored; until one is set, Confirm does nothing past the empty
 * check.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * Bottom sheet where the seller confirms the payment arrived and releases the coins: it shows the
 * order's quantity and total and asks for the fund password, which it hands to the listener.
 * The sheet stays open until the caller dismisses it, so a wrong password can be typed again.
 */
public class OtcTallyOrderFragment extends DialogFragment implements View.OnClickListener {

    private TextView tvAmount;
    private TextView tvTotalAmount;
    private EditText etAssetpwd;
    private TextView tvAssetpwdLost;
    private Button btnConfirm;
    private ImageView ivClose;

    private OnTallyOrderListener mTallyOrderListener;
    private Context mContext;

    /**
     * num is the coin quantity of the order, amount its total in the sale zone's money.
     */
    public static OtcTallyOrderFragment newFragment(String num, String amount, String currencyName, String salesTerritory) {
        OtcTallyOrderFragment fragment = new OtcTallyOrderFragment();
        Bundle args = new Bundle();
        args.putString("num", num);
        args.putString("amount", amount);
        args.putString("currencyName", currencyName);
        args.putString("salesTerritory", salesTerritory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups and for building the intent and dialog in onClick, which all
        // run only while attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otc_tally_order, container, false);
        tvAmount = view.findViewById(R.id.tv_amount);
        tvTotalAmount = view.findViewById(R.id.tv_total_amount);
        etAssetpwd = view.findViewById(R.id.et_assetpwd);
        tvAssetpwdLost = view.findViewById(R.id.tv_assetpwd_lost);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        ivClose = view.findViewById(R.id.iv_close);

        Bundle args = getArguments();
        if (args != null) {
            // Each value is followed by its upper-cased unit, e.g. num "0.5" and currencyName
            // "usdt" give "0.5 USDT"; a missing unit leaves a trailing space because upper turns
            // null into an empty string.
            tvAmount.setText(args.getString("num") + " " + upper(args.getString("currencyName")));
            tvTotalAmount.setText(args.getString("amount") + " " + upper(args.getString("salesTerritory")));
        }
        // The link text depends on whether a fund password exists, but both cases open the same
        // screen, which receives that flag in onClick.
        if (LoginUtils.isSetSafePwdAuth()) {
            tvAssetpwdLost.setText(mContext.getResources().getString(R.string.txt_asset_pwd_lost));
        } else {
            tvAssetpwdLost.setText(mContext.getResources().getString(R.string.txt_otc_no_zjmm));
        }
        ivClose.setOnClickListener(this);
        tvAssetpwdLost.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        return view;
    }

    private static String upper(String s) {
        // toUpperCase() without arguments follows the device's default locale.
        return s == null ? "" : s.toUpperCase();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_assetpwd_lost:
                Intent intent = new Intent(mContext, SafePwdAuthActivity.class);
                intent.putExtra("is_bind_assetpwd", LoginUtils.isSetSafePwdAuth());
                startActivity(intent);
                break;
            case R.id.btn_confirm:
                // Only zero-length input is rejected; a password of spaces passes on to the
                // listener. Returning here leaves the sheet open with the field as typed.
                if (TextUtils.isEmpty(etAssetpwd.getText())) {
                    new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(R.string.user_zjmm_hint));
                    return;
                }
                // With no listener set, the password is simply dropped. The sheet is not dismissed
                // in either branch, so closing it after a successful release is up to the
                // listener's owner.
                if (mTallyOrderListener != null) {
                    mTallyOrderListener.onTallOrder(etAssetpwd.getText().toString());
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only touches outside the sheet are ignored; the dialog stays cancelable, so the back key
        // can still close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here rather than in onCreateDialog so they apply once the dialog is
        // being shown.
        Window window = getDialog().getWindow();
        // A transparent window background and zero decor padding let the layout's own background
        // fill the full width at the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    public interface OnTallyOrderListener {
        void onTallOrder(String pwd);
    }

    /**
     * Returns this so it can be chained onto newFragment(...) before show.
     */
    public OtcTallyOrderFragment setTallyOrderListener(OnTallyOrderListener listener) {
        mTallyOrderListener = listener;
        return this;
    }
}
