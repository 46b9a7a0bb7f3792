/*
 * A bottom-sheet dialog fragment that collects a nickname, an avatar photo and an asset password
 * for an OTC merchant application. Nickname edits are debounced for 800 ms and then checked
 * through the host activity's checkNickName. The host reports the answer through
 * setTvNicknameExist, which records which name that answer belongs to. Tapping the avatar opens a
 * two-choice sheet, asks for storage and camera permissions, and hands the choice to
 * PhotoPickView. The picked file is size-checked, downsampled when large, and kept in headFile.
 * Confirm validates all three inputs, insists the current name has been checked and is free, then
 * calls the host's applyCommonMerchant; the host must forward activity results through
 * attachToPhoto.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.bumptech.glide.Glide;
import com.dorlalor.xcamera.camera.PhotoPickView;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.Codec;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.module.main.mine.kyc.ActionSheetDialog;
import com.garmevex.exchange.module.main.mine.safecenter.SafePwdAuthActivity;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.util.LoginUtils;

import java.io.File;

public class ApplyOtcCommonMerchantFragment extends DialogFragment implements TextWatcher {

    private static final String TAG = "ApplyOtcCommonMerchantFragment";
    /**
     * This limit is compared with StringUtils.getTextSum of the text, not with its raw char count.
     */
    private static final int MAX_NICK_NAME_LENGTH = 20;

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment. delayRun
     * is posted to it and removed from it to debounce nickname checks.
     */
    private Handler handler = new Handler();

    /**
     * Size limit in megabytes; a picked image larger than this is rejected.
     */
    public static final int MAX_UPLOAD_SIZE = 15;

    /**
     * Images under this many megabytes are used as they are. Images from here up to
     * MAX_UPLOAD_SIZE are downsampled first.
     */
    public static final int MIN_SCALE_SIZE = 5;

    /**
     * Set in onAttach, which runs before onCreateView, so initView can already read string
     * resources through it.
     */
    private Context mContext;

    private Activity mActivity;

    private PhotoPickView mPhotoPickView;

    private ImageView ivPick;

    private TextView tvAssetpwdLost, tvNicknameExist;

    private EditText etNickname, etAssetpwd;

    private Button btnQx, btnQr;

    /**
     * Stays null until a photo is accepted; confirm refuses to submit while it is null.
     */
    private File headFile = null;

    /**
     * initView must run before initListener, because the listeners are attached to the views that
     * initView finds.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.garmevex.exchange.R.layout.fragment_apply_otc_common_merchant, container, false);

        initView(view);
        initListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so its layout can be changed here.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Anchors the sheet to the bottom at full width and content height. Zero decor padding
        // lets it reach the screen edges.
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        dialogWindow.setAttributes(p);
    }

    private void initView(View view) {

        etNickname = view.findViewById(com.garmevex.exchange.R.id.et_nickname);
        tvNicknameExist = view.findViewById(com.garmevex.exchange.R.id.tv_nickname_exist);
        ivPick = view.findViewById(com.garmevex.exchange.R.id.iv_pick);
        etAssetpwd = view.findViewById(com.garmevex.exchange.R.id.et_assetpwd);
        tvAssetpwdLost = view.findViewById(com.garmevex.exchange.R.id.tv_assetpwd_lost);
        btnQx = view.findViewById(com.garmevex.exchange.R.id.btn_qx);
        btnQr = view.findViewById(com.garmevex.exchange.R.id.btn_qr);
        setEditTextInputSpace(etNickname);
        // The label offers to recover the asset password when one is already set, and otherwise
        // prompts the user to set one.
        if (LoginUtils.isSetSafePwdAuth()) {
            tvAssetpwdLost.setText(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_asset_pwd_lost));
        } else {
            tvAssetpwdLost.setText(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_otc_no_zjmm));
        }

        mPhotoPickView = new PhotoPickView(mActivity, new PhotoPickView.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {

                LogUtils.e(TAG, "mPhotoPickView 选择完毕");
                // Converts bytes to megabytes as a double. For example, 7,340,032 bytes becomes
                // 7.0, which falls between 5 and 15 and is therefore downsampled.
                double outputFileSize = outputFile.length();
                outputFileSize = outputFileSize / 1024 / 1024;

                LogUtils.e(TAG, "mPhotoPickView outputFileSize" );
                File targetFile;
                // A 16 MB file shows an error and leaves any earlier headFile unchanged.
                if (outputFileSize > MAX_UPLOAD_SIZE) {
                    new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_kyc_image_large));
                    return;
                }
                if (outputFileSize < MIN_SCALE_SIZE) {
                    targetFile = outputFile;
                } else {
                    targetFile = scaleBitmap(outputFile);
                }

                // headFile may be the scaled copy, while the preview below still loads the
                // original outputUri.
                headFile = targetFile;
                Glide.with(mContext).load(outputUri).into(ivPick);

                LogUtils.e(TAG, "mPhotoPickView fileSize" );
            }
        }, false);
    }

    private void initListener() {
        etNickname.addTextChangedListener(this);

        ivPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(mContext).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_kyc_photo), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // 10002 selects from the album in getPhotoFromDevices.
                                        getPhotoFromDevices(10002);
                                    }
                                })
                        .addSheetItem(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_kyc_camera), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // 10001 opens the camera in getPhotoFromDevices.
                                        getPhotoFromDevices(10001);
                                    }
                                })
                        .show();
            }
        });

        tvAssetpwdLost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SafePwdAuthActivity.class);
                // The extra tells SafePwdAuthActivity whether an asset password is already set.
                if(LoginUtils.isSetSafePwdAuth()){
                    intent.putExtra("is_bind_assetpwd", true);
                } else{
                    intent.putExtra("is_bind_assetpwd", false);
                }
                startActivity(intent);
            }
        });

        btnQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyOtcCommonMerchantFragment.this.dismiss();
            }
        });

        btnQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emoji are stripped before validation, so a nickname made only of emoji counts as
                // empty.
                String nickname = Codec.filterEmoji(etNickname.getText().toString());
                String assetpwd = etAssetpwd.getText().toString();

                if (TextUtils.isEmpty(nickname)) {
                    new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_input_nickname));
                    return;
                }

                if (headFile == null) {
                    new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_otc_pick_header));
                    return;
                }
                if (TextUtils.isEmpty(assetpwd)) {
                    new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(com.garmevex.exchange.R.string.user_zjmm_hint));
                    return;
                }

                // isExistName stays false until a check result arrives through setTvNicknameExist.
                // A result for another name does not count; the current name is checked instead.
                if (!nickname.equals(checkedName)) {
                    // Cancels any pending debounced check so the name is not checked twice. The
                    // tap ends here, and the user must confirm again after the result arrives.
                    handler.removeCallbacks(delayRun);
                    checkName(nickname);
                    return;
                }
                if (isExistName) {
                    new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_otc_nickname_invalid));
                    return;
                }
                // Submission happens only when the host is ApplyOtcCommonMerchantActivity; with
                // any other host the tap does nothing further.
                if (mActivity instanceof ApplyOtcCommonMerchantActivity) {
                    ((ApplyOtcCommonMerchantActivity) mActivity).applyCommonMerchant(nickname, assetpwd, headFile);
                }
            }
        });
    }

    /**
     * Result of the latest name check; it is meaningful only for checkedName.
     */
    boolean isExistName;

    /**
     * Name most recently sent for checking. setTvNicknameExist copies it into checkedName when an
     * answer arrives.
     */
    private String requestedName;

    /**
     * Name that isExistName describes; null until the first answer, so the first confirm always
     * triggers a check.
     */
    private String checkedName;

    /**
     * Latest nickname text, already cut to the length limit, that delayRun will check.
     */
    private String editString;
    /**
     * Runs 800 ms after the last edit. Empty text hides the status label instead of checking.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {

            if (TextUtils.isEmpty(editString)) {
                tvNicknameExist.setVisibility(View.INVISIBLE);
                return;
            }

            checkName(Codec.filterEmoji(editString));
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every keystroke cancels the pending check and posts a new one. Typing "abc" quickly
     * therefore sends only one check, about 800 ms after the "c".
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (delayRun != null) {
            handler.removeCallbacks(delayRun);
        }
        int toInt = StringUtils.getTextSum(s.toString());
        if (toInt <= MAX_NICK_NAME_LENGTH) {
            editString = s.toString();
        } else {
            // Over the limit, the text is cut to its first MAX_NICK_NAME_LENGTH units. The watcher
            // is detached during setText so this callback does not re-enter itself, and the cursor
            // is moved to the end.
            editString = StringUtils.getSubString(s.toString(), 0, MAX_NICK_NAME_LENGTH);
            etNickname.removeTextChangedListener(this);
            etNickname.setText(editString);
            etNickname.setSelection(editString.length());
            etNickname.addTextChangedListener(this);
        }

        handler.postDelayed(delayRun, 800);
    }

    /**
     * Removes the title bar and sets the dialog not to close on back presses or outside touches,
     * leaving btnQx as the way to close it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * inSampleSize 2 halves both dimensions, so 4000x3000 decodes to 2000x1500, about a quarter of
     * the pixels. The result is saved as a JPEG named by the current time in milliseconds.
     */
    private File scaleBitmap(File file) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        int mSampleSize = 2;
        options.inSampleSize = mSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String outPath = BitmapUtil.saveBitmap(mContext, bitmap, System.currentTimeMillis() + ".jpg");
        return new File(outPath);
    }

    // selectType: 10002 picks from the album, 10001 takes a photo
    private void getPhotoFromDevices(final int selectType) {

        // Requests storage and camera permissions for both choices, even when only one of them is
        // needed.
        ZBGPermission.with(mActivity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        // Codes other than 10001 and 10002 do nothing once permission is granted.
                        switch (selectType) {
                            case 10002:
                                mPhotoPickView.selectPhoto();
                                break;
                            case 10001:
                                mPhotoPickView.takePhoto();
                                break;
                        }
                    }

                    @Override
                    public void onDenied(String[] deniedList) {
                        new ApplyMerchantFailDialog(mContext).show(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_share_save_error2));
                    }

                    @Override
                    public void onRationale(String[] rationaleList) {

                    }
                })
                .request();
    }

    /**
     * The host activity must pass its activity results here, or PhotoPickView never calls
     * onFinish.
     */
    public void attachToPhoto(int requestCode, int resultCode, Intent data) {
        mPhotoPickView.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * Records the name before asking the host, so the answer can be tied to it. Without an
     * ApplyOtcCommonMerchantActivity host, the name is treated as taken at once.
     */
    public void checkName(String nickName) {
        requestedName = nickName;
        if (mActivity instanceof ApplyOtcCommonMerchantActivity) {
            ((ApplyOtcCommonMerchantActivity) mActivity).checkNickName(nickName);
        } else {
            //默认昵称不可用
            setTvNicknameExist(true);
        }

    }

    /**
     * Called back with the check result; it marks requestedName as checked. The label turns red
     * for a taken name, uses a different colour for a free one, and becomes visible in both cases.
     */
    public void setTvNicknameExist(boolean isExistName) {
        this.isExistName = isExistName;
        checkedName = requestedName;
        if (isExistName) {
            tvNicknameExist.setText(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_otc_nickname_invalid));
            tvNicknameExist.setTextColor(mContext.getResources().getColor(com.garmevex.exchange.R.color.red));
        } else {
            tvNicknameExist.setText(mContext.getResources().getString(com.garmevex.exchange.R.string.txt_otc_nickname_valid));
            tvNicknameExist.setTextColor(mContext.getResources().getColor(com.garmevex.exchange.R.color.asset_account_select_text));
        }
        tvNicknameExist.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any existing filters on the field. Returning "" drops the insertion, while null
     * keeps it as typed.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a chunk that is exactly one space or one newline is blocked. For example,
                // pasting "a b" passes through with its space.
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter});
    }
}
