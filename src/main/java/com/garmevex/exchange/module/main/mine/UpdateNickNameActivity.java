/*
 * Edits the user's nickname: the field starts with the nickname passed in the Intent, the title
 * bar's save button trims and checks it, and updateName sends it to the server. On a successful
 * reply the new name is written to the IM user cache and the local user table before the UI
 * reacts, then a toast shows and the screen closes after a delay. Requests go into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.garmevex.exchange.module.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.db.dao.UserDao;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.ui.activity.TitleBaseActivity;
import cn.rongcloud.im.ui.widget.ClearWriteEditText;
import cn.rongcloud.im.utils.RongGenerate;
import cn.rongcloud.im.utils.SearchUtils;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.util.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class UpdateNickNameActivity extends TitleBaseActivity {
    private ClearWriteEditText updateNameCet;
    private String nickName;
    private static final String TAG="UpdateNickNameActivity";
    /**
     * Holds the nickname request so onDestroy can dispose it if the screen closes before the
     * reply.
     */
    private CompositeDisposable mCompositeDisposable;

    private DBManager dbManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        Intent intent = getIntent();
        if(intent!=null&&intent.hasExtra("nickName")){
            nickName=intent.getStringExtra("nickName");
        }
        mCompositeDisposable = new CompositeDisposable();
        dbManager=DBManager.getInstance(getApplicationContext());
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }


    private void initView(){
        getTitleBar().setTitle(R.string.txt_update_nick_name);
        getTitleBar().setOnBtnRightClickListener(
                getString(R.string.txt_save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input is trimmed, so a value of only spaces counts as empty and triggers
                        // the toast and shake instead of a request.
                        String updateName = updateNameCet.getText().toString().trim();
                        if (!TextUtils.isEmpty(updateName)) {
                            //请求服务端跟新
                            nickName=updateName;
                            updateName(updateName);
                        } else {
                            ToastUtils.show(R.string.seal_update_name_toast_nick_name_can_not_empty);
                            updateNameCet.setShakeAnimation();
                        }
                    }
                });

        // The save listener reads updateNameCet only on click, so assigning it after the title bar
        // setup is enough.
        updateNameCet=findViewById(R.id.cet_update_name);
        updateNameCet.setText(nickName);
    }

    private void updateName(String name) {
        Map<String,Object> params=new HashMap<>();
        params.put("nickName",name);
        showLoadingDialog("...");
        mCompositeDisposable.add(LoginSource.getInstance().doSetNickName(params)
                .observeOn(Schedulers.io())
                .map(new Function<HttpResult<Object>, HttpResult<Object>>() {
                    @Override
                    public HttpResult<Object> apply(HttpResult<Object> result) throws Exception {
                        UserInfo userInfo= RongUserInfoManager.getInstance().getUserInfo(IMManager.getInstance().getCurrentId());
                        // Local caches change only when the server reports success and the IM
                        // layer has an entry for the current user.
                        if(userInfo!=null&&result.isResponseSuccess()){
                            userInfo.setName(nickName);
                            updateUserInDB(userInfo);
                            IMManager.getInstance().updateUserInfoCache(userInfo.getUserId(),nickName,userInfo.getPortraitUri());
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.isResponseSuccess()) {
                        ToastUtils.show(getResources().getString(R.string.txt_update_nick_name_success));
                        // Closes the screen 1200 ms later so the success toast is seen first; the
                        // account screen reloads the name when it resumes.
                        QueueUtil.async(() -> UpdateNickNameActivity.this.finish(),1200L);

                    } else {
                        // Failure replies become user text through ErrorUtil; thrown errors only
                        // close the dialog and log.
                        ToastUtils.show(ErrorUtil.getExceptionFromResMsg(this,result.getResMsg()));
                    }
                }, e -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, e.getMessage());
                }));
    }

    /**
     * 更新本地数据库信息
     */
    public void updateUserInDB(UserInfo userInfo){
        // Runs synchronously on the io thread of the map step; it stores the same fields as the
        // account screen's version, with a generated default avatar when the portrait is null.
        UserDao userDao=dbManager.getUserDao();
        if(userDao!=null){
            String filterName= SearchUtils.fullSearchableString(userInfo.getName());
            String portraitUrl=userInfo.getPortraitUri()==null? RongGenerate.generateDefaultAvatar(this, userInfo.getUserId(), userInfo.getName()):userInfo.getPortraitUri().toString();
            userDao.updateNameAndPortrait(userInfo.getUserId(),userInfo.getName(),filterName,portraitUrl);
        }
    }
}
