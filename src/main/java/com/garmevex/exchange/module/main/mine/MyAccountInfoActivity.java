/*
 * Shows the signed-in user's avatar and nickname, and lets the user pick a new avatar picture or
 * open the nickname editor; the merchant check turns those two rows on or off. onCreate reads the
 * passed nickname, builds the upload endpoint from the stored domain and asks for merchant info.
 * onResume and a successful upload both call updateUserInfo, which reloads the profile from the
 * server. The headerChanged flag links an upload to the next profile reload: only when it is set
 * is the new portrait URL pushed into the IM cache and the local user table, after which it is
 * cleared.
 */
package com.garmevex.exchange.module.main.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.dao.UserDao;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.ui.dialog.SelectPictureBottomDialog;
import cn.rongcloud.im.ui.view.SettingItemView;
import cn.rongcloud.im.ui.view.UserInfoItemView;
import cn.rongcloud.im.utils.RongGenerate;
import cn.rongcloud.im.utils.SearchUtils;

import com.bumptech.glide.Glide;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.ExecutorUtil;
import com.garmevex.exchange.common.FileUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.HttpUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的账号信息
 */
public class MyAccountInfoActivity extends TitleBaseActivity implements View.OnClickListener {
    private static final String TAG = "MyAccountInfoActivity";
    private UserInfoItemView userInfoUiv;
    private ImageView mImgHeaderView;
    private SettingItemView nicknameSiv;
    private String nickName;
    private DBManager dbManager;
    private String UPLOAD_URL;
    /**
     * Set only after a successful upload and cleared once updateUserInfo has copied the new
     * portrait into the IM cache and database, so ordinary reloads on resume leave those stores
     * alone.
     */
    private boolean headerChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        titleValue = mRes.getString(R.string.seal_mine_my_account);
        initBackAndTitle();
        Intent intent=getIntent();
        // The nickname from the launching screen fills the row before any server reply;
        // updateUserInfo later overwrites it with the server value.
        if(intent!=null&&intent.hasExtra("nickName")){
            nickName=intent.getStringExtra("nickName");
        }
        dbManager=DBManager.getInstance(getApplicationContext());
        initView();
        // The host comes from the "locale_domain" preference, with a fixed default when none is
        // stored, and is read once per creation of this screen.
        UPLOAD_URL = SPUtil.getInstance().getString("locale_domain", "https://www.exchange-host.example") +"/exchange/user/controller/website/usercontroller/uploadHeadImg";
        // Runs once per creation; its reply may arrive before or after onResume's profile reload,
        // and either order works because it only toggles enabled state.
        updateMerchantStatus();
    }

    private void initView() {
        userInfoUiv = findViewById(R.id.uiv_userinfo);
        userInfoUiv.setOnClickListener(this);
        mImgHeaderView = userInfoUiv.getHeaderImageView();

        nicknameSiv = findViewById(R.id.siv_nickname);
        nicknameSiv.setOnClickListener(this);
        nicknameSiv.setValue(nickName);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from UpdateNickNameActivity shows the saved
        // nickname.
        updateUserInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.uiv_userinfo) {
            showSelectPictureDialog();
        }else if (id==R.id.siv_nickname) {
            Intent intent=new Intent( this, UpdateNickNameActivity.class);
            intent.putExtra("nickName",nickName);
            startActivity(intent);
        }
    }



    /**
     * The dialog hands back a Uri for the chosen picture, which goes straight to uploadPortrait.
     */
    private void showSelectPictureDialog() {
        SelectPictureBottomDialog.Builder builder = new SelectPictureBottomDialog.Builder();
        builder.setOnSelectPictureListener(new SelectPictureBottomDialog.OnSelectPictureListener() {
            @Override
            public void onSelectPicture(Uri uri) {
               uploadPortrait(uri);
            }
        });
        SelectPictureBottomDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "select_picture_dialog");
    }


    /**
     * 上传头像
     */
    private void uploadPortrait(Uri uri) {
        Map<String, Object> formParam = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        String timestamp=String.valueOf(System.currentTimeMillis());
        // Cleared before the request so a failed upload leaves no stale flag for the next reload.
        headerChanged = false;
        List<File> files = new ArrayList<>();
        // The Uri path is first tried as a plain file path; if no file exists there, FileUtils
        // resolves a real path from the Uri instead.
        File file = new File(uri.getPath());
        if (!file.exists()) {
            file = new File(FileUtils.getRealPathFromURI(this, uri));
        }
        files.add(file);
        // Only the file name goes into the signed parameters; the signature covers formParam plus
        // the timestamp, and the same timestamp string is sent in the Timestamp header.
        formParam.put("file", file.getName());
        headers.put("Userid", LoginUtils.getUserId());
        headers.put("Sign", SignUtil.getInstance().getGetParamsSign(formParam, timestamp));
        headers.put("Timestamp",timestamp);
        showLoadingDialog();
        HttpUtil.uploadImageTask(UPLOAD_URL, headers, formParam, files, new HttpUtil.OnFinishCallBack() {
            @Override
            public void onSuccess(String url) {
                dismissLoadingDialog();
                // Must be set before updateUserInfo so that reload pushes the new portrait into
                // the IM cache and database.
                headerChanged = true;
                toast(mRes.getString(R.string.txt_update_portrait_success));
                updateUserInfo();
            }

            @Override
            public void onFailed(String httpCode, String retMsg) {
                dismissLoadingDialog();
                toast(retMsg);
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                toast(mRes.getString(R.string.txt_update_portrait_failed) + error);
            }
        });

    }


    public void updateMerchantStatus() {
        addDisposable(
                OtcMerchantSource.getInstance()
                        .getMerchantInfo(LoginUtils.getUserId())
                        .subscribe(merchantInfoHttpResult -> {
                            // Success is the string code "1"; any other code disables editing,
                            // while a request error only logs and leaves the rows as they were.
                            if (merchantInfoHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                                checkMerchantStatus(merchantInfoHttpResult.getDatas());
                            } else {
                                enableEdit(false);
                            }
                        }, e -> {
                            LogUtils.e("MyAccountInfoActivity", "getMerchantInfo is error:" + e.getMessage());
                        })
        );

    }

    private void checkMerchantStatus(MerchantInfo merchantInfo) {
        // A null record enables editing, as does a null or non-positive level; for example level 0
        // enables both rows and level 2 disables them.
        if(merchantInfo==null){
            enableEdit(true);
            return;
        }
        Integer level = merchantInfo.getLevel();
        if (level != null && level > 0) {
            enableEdit(false);
        } else {
            enableEdit(true);
        }
    }


    public void enableEdit(boolean enable) {
        userInfoUiv.setEnabled(enable);
        nicknameSiv.setEnabled(enable);
    }


    /**
     * Reads the profile through RemoteManager and refreshes the avatar and nickname rows;
     * onResponse and onError close any loading dialog still showing.
     */
    public void updateUserInfo() {
        RemoteManager.getInstance().getUserInfo(this,true, new OnSimpleResponse<NewUserInfo>() {
            @Override
            public void onResponse(HttpResult<NewUserInfo> response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(NewUserInfo data) {
                // A null payload skips every UI update, including the nickname row and the module
                // message.
                if(data==null){
                    return;
                }
                String photoPath=data.getPhoto();
                if(!TextUtils.isEmpty(photoPath)){
                    // The relative photo path is joined to a fixed asset host to form the full
                    // URL; Glide shows the default header drawable while loading and on failure.
                    String imageUrl=StringUtils.appendString("https://assets.exchange-host.example/",photoPath).toString();
                    Glide.with(MyAccountInfoActivity.this)
                            .load(imageUrl)
                            .error(R.drawable.icon_default_user_header)
                            .placeholder(R.drawable.icon_default_user_header)
                            .into(mImgHeaderView);
                    UserInfo userInfo= RongUserInfoManager.getInstance().getUserInfo(IMManager.getInstance().getCurrentId());
                    // Only after an upload does the new URL reach the IM user cache and database;
                    // clearing the flag here keeps later reloads from rewriting them.
                    if(userInfo!=null&&headerChanged){
                        IMManager.getInstance().updateUserInfoCache(userInfo.getUserId(), userInfo.getName(), Uri.parse(imageUrl));
                        userInfo.setPortraitUri(Uri.parse(imageUrl));
                        updateUserInDB(userInfo);
                        headerChanged = false;
                    }
                }
                // The server nickname replaces the one from the Intent and is what the edit screen
                // receives on the next click.
                nickName=data.getNickName();
                nicknameSiv.setValue(nickName);
                // The drawer shows the account as now stored.
                ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(300, null));
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                LogUtils.e(TAG,resMsg.toString());
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 更新本地数据库信息
     */
    public void updateUserInDB(UserInfo userInfo){
        // The database write runs through ExecutorUtil off the main thread; the Runnable captures
        // userInfo as passed in.
        ExecutorUtil.async(new Runnable() {
            @Override
            public void run() {
                UserDao userDao=dbManager.getUserDao();
                if(userDao!=null){
                    // filterName is the searchable form of the name stored beside it; when the
                    // portrait Uri is null, a generated default avatar for this user id and name
                    // is stored instead.
                    String filterName= SearchUtils.fullSearchableString(userInfo.getName());
                    String portraitUrl=userInfo.getPortraitUri()==null? RongGenerate.generateDefaultAvatar(getApplicationContext(), userInfo.getUserId(), userInfo.getName()):userInfo.getPortraitUri().toString();
                    userDao.updateNameAndPortrait(userInfo.getUserId(),userInfo.getName(),filterName,portraitUrl);
                }
            }
        });
    }
}
