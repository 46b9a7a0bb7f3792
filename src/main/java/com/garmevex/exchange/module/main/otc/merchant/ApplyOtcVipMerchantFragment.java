/*
 * A bottom-anchored dialog that asks for the asset password before a VIP merchant application is
 * sent. Confirm reads the password and, when it is not empty and the host activity is
 * ApplyOtcVipMerchantActivity, calls its applyVipMerchant with the password and the fixed string
 * "200000". An empty password shows the fail dialog instead. Cancel dismisses the dialog, and the
 * text link opens SafePwdAuthActivity with a flag saying whether an asset password is already set.
 * The dialog can only be closed through its own cancel button.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.mine.safecenter.SafePwdAuthActivity;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.util.LoginUtils;

/**
 * @Description 请输入资金密码
 */
public class ApplyOtcVipMerchantFragment extends DialogFragment {

    private static final String TAG = "ApplyOtcVipMerchantFragment";

    /**
     * Both are set in onAttach, which runs before onCreateView, so the view code can use them.
     */
    Context mContext;
    Activity mActivity;

    EditText etAssetpwd;
    TextView tvAssetpwdLost;
    Button btnQx;
    Button btnQr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_otc_vip_merchant, container);
        etAssetpwd = view.findViewById(R.id.et_assetpwd);
        tvAssetpwdLost = view.findViewById(R.id.tv_assetpwd_lost);
        btnQx = view.findViewById(R.id.btn_qx);
        btnQr = view.findViewById(R.id.btn_qr);

        // The link label is chosen once, when the view is created, from whether an asset password
        // is set.
        if (LoginUtils.isSetSafePwdAuth()) {
            tvAssetpwdLost.setText(mContext.getResources().getString(R.string.txt_asset_pwd_lost));
        } else {
            tvAssetpwdLost.setText(mContext.getResources().getString(R.string.txt_otc_no_zjmm));
        }

        tvAssetpwdLost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SafePwdAuthActivity.class);
                // The flag is read again at click time, so it reflects the state when the link is
                // tapped.
                if (LoginUtils.isSetSafePwdAuth()){
                    intent.putExtra("is_bind_assetpwd", true);
                }else {
                    intent.putExtra("is_bind_assetpwd", false);
                }
                startActivity(intent);
            }
        });

        btnQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyOtcVipMerchantFragment.this.dismiss();
            }
        });

        btnQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String assetPwd = etAssetpwd.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a password of spaces
                // such as "  " is accepted.
                if (!TextUtils.isEmpty(assetPwd)) {
                    // With any other host activity the confirm tap does nothing; this dialog is
                    // not dismissed here in either case.
                    if (mActivity instanceof ApplyOtcVipMerchantActivity) {
                        ((ApplyOtcVipMerchantActivity) mActivity).applyVipMerchant(assetPwd, "200000");
                    }
                } else {
                    new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(R.string.user_zjmm_hint));
                }
            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 不需要标题，不能取消，不能点击外部取消
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why it is set right after creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back-key and outside-touch cancelling are both off, so only the cancel button closes the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Keeps the host activity so the confirm handler can check its type.
        this.mActivity = getActivity();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its layout is adjusted here each time the
        // fragment starts.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the dialog to the bottom of the screen and makes it span the full width.
        lp.gravity = Gravity.BOTTOM;   //可以根据需要改变显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Removing the decor view padding lets the content reach both screen edges at full width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
    }
}
