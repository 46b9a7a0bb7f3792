/*
 * Shows an invite-a-friend poster whose QR code links to a share page carrying the user's
 * recommend code, and lets the user save or share it. After the views are bound, it picks a
 * language-specific background, builds the QR code and enables the drawing cache on the poster
 * container. The save and share buttons both request storage permissions, capture that container
 * and write it to a file named from the recommend code. Save then toasts the saved path, while
 * share passes it to ShareUtil.
 */
package com.garmevex.exchange.module.share;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.ShareUtil;

public class ShareFriendFragment extends TitleBaseFragment {

    private static final String TAG = ShareFriendFragment.class.getSimpleName() ;

    @BindView(R.id.img_share_content) protected ImageView imgShareContent;
    @BindView(R.id.img_share_friend) protected ImageView imgShareFriend;
    @BindView(R.id.tv_save) protected TextView tvSave;
    @BindView(R.id.tv_share) protected TextView tvShare;
    @BindView(R.id.img_back) protected ImageView imgBack;
    @BindView(R.id.ll_share_content) protected FrameLayout llShareContent;
    //分享图片路径
    private String mImgSharePath;

    private Context mContext;
    private Unbinder mButterKnife;

    public static  ShareFriendFragment newFragment(Bundle args){
        ShareFriendFragment fragment =  new ShareFriendFragment() ;
        // Arguments are set only when given, so a null bundle leaves the fragment without
        // arguments.
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment ;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_share_friends,null) ;
        AndroidBug5497Util.assistActivity(mActivity);
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the setup below, which uses the injected views; the unbinder is
        // released in onDestroyView.
        mButterKnife = ButterKnife.bind(this, view);

        int id;

        if (LanguageUtil.isChineseLanguage()){
            id = R.mipmap.bg_share_friend;
        }else{
            id = R.mipmap.bg_share_friend_en;
        }

        imgShareContent.setImageResource(id);


        //初始化
        initData() ;
        //设置监听事件
        setListener();
    }


    /**
     * 初始化数据
     */
    private void initData(){

        // The link is the stored share domain, or a built-in default, followed by /new; En is
        // appended for non-Chinese languages, then ?recommendCode= and the code. For example, code
        // ABC123 in English gives a path ending /newEn?recommendCode=ABC123.
        String domain = SPUtil.getInstance().getString("locale_share", "https://www.share.example") ;
        StringBuilder builder  = new StringBuilder(domain);
        builder.append("/new");

        if (!LanguageUtil.isChineseLanguage()){
            builder.append("En");
        }

        builder.append("?");
        builder.append("recommendCode").append("=").append(LoginUtils.getRecommendCode());

        // 绑定该二维码到ImageView中
        imgShareFriend.setImageBitmap(QRCodeUtil.createQRCodeBitmap(builder.toString(),DeviceUtil.dp2px(mContext,138)));

        // The drawing cache lets the permission callback read the rendered poster, QR code
        // included, through getDrawingCache.
        llShareContent.setDrawingCacheEnabled(true);

    }


    private void setListener() {

        imgBack.setOnClickListener(view -> {
            // Each button is gated by ClickUtils.checkedClick; back also needs an attached
            // activity before it can finish it.
            if(ClickUtils.checkedClick(view) && getActivity() != null){
                getActivity().finish();
            }
        });

        //保存
        tvSave.setOnClickListener(view -> {
            if(ClickUtils.checkedClick(view)){
                // true means save and toast the path; the share button passes false to open
                // sharing instead.
                checkPermission(true);
            }

        });

        //分享
        tvShare.setOnClickListener(view -> {
            if(ClickUtils.checkedClick(view)){
                checkPermission(false);
            }
        });

    }

    /**
     * 保存图片方法
     * @return 保存后的图片路径
     */
    public String saveBitmap(Bitmap bitmap) {


        String recommendCode = LoginUtils.getRecommendCode() ;
        // The file name drops the last two characters of the recommend code, e.g. ABC123 gives
        // ZBG-ABC1.jpg. Every save therefore uses the same name for the same user.
        String fileName = "ZBG-"+recommendCode.substring(0,recommendCode.length()-2)+".jpg";

        // The returned path is treated as a failed save by callers when it is empty.
        return BitmapUtil.saveBitmap(mContext,bitmap,fileName) ;
    }


    private void checkPermission(boolean save){
        // No permission request is made while the fragment has no activity.
        if (getActivity() == null) return;

        ZBGPermission.with(getActivity())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        // The poster is captured only after the storage permissions are granted;
                        // an empty saved path skips both the toast and sharing without any
                        // message.
                        Bitmap shareBitmap = llShareContent.getDrawingCache() ;
                        mImgSharePath = saveBitmap(shareBitmap) ;
                        if(!TextUtils.isEmpty(mImgSharePath)){
                            if(save){
                                String hintForm = getResources().getString(R.string.txt_share_path_hint) ;
                                toast(hintForm + mImgSharePath);
                            }else{
                                ShareUtil.showAllImgShare(getActivity(),mImgSharePath);
                            }
                        }
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        // Denial shows an error toast, and the rationale callback does nothing.
                        ToastUtils.show(R.string.txt_share_save_error2);
                    }

                    @Override
                    public void onRationale(String[] permissions) {
                    }
                })
                .request();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the injected views once the fragment's view is destroyed.
        mButterKnife.unbind();
    }
}
