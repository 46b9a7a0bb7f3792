/*
 * Runs the contract-auth flow for a logged-in user: requestContractAuthIfNeed consults LoginUtils,
 * refetches user info when the contract-auth flag is unset, and then either calls
 * RemoteManager.doContractAuth or shows an agreement dialog. Once doContractAuth reports success
 * or failure, refreshWebView posts module message 677 through ModuleManager. One static
 * ChooseDialog reference stops a second dialog from opening while the first is showing, and it is
 * cleared when its host Activity is destroyed.
 */
package com.garmevex.exchange.module.manager;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.contract.ContractUserInfo;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.contract.ContractAgreementActivity;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.util.LoginUtils;

public class ContractManager {
    private final static String TAG = "ContractManager";

    /**
     * Last dialog shown, kept static so every caller sees it; the lifecycle observer in
     * clearDialogOnDestroy sets it back to null.
     */
    private static ChooseDialog contractAgreeDialog;

    public static void getContractTokenAndRefresh(IBaseTaskActivity activity) {
        RemoteManager.getInstance().doContractAuth(activity, new OnSimpleResponse<ContractUserInfo>() {
            @Override
            public void onSuccess(ContractUserInfo contractUserInfo) {
                refreshWebView();
            }

            // A failed auth still refreshes, the same as success; only onError below skips the
            // refresh and just logs.
            @Override
            public void onFailed(ResMsg resMsg) {
                refreshWebView();
            }

            @Override
            public void onError(String s) {
                LogUtils.e(TAG, "ContractManager doContractAuth ERROR：" + s);
            }
        });
    }

    /**
     * Does nothing when logged out. With the flag already set it goes straight to the token
     * request. Otherwise it checks the flag again after a fresh getUserInfo, and a failed fetch
     * ends the flow silently because OnSimpleResponse leaves onFailed and onError empty.
     */
    public static void requestContractAuthIfNeed(IBaseTaskActivity iTaskActivity) {
        if (LoginUtils.isLoggedIn()) {
            if (LoginUtils.isSetContractAuth()) {
                getContractTokenAndRefresh(iTaskActivity);
            } else {
                RemoteManager.getInstance().getUserInfo(iTaskActivity, true, new OnSimpleResponse<NewUserInfo>() {
                    @Override
                    public void onSuccess(NewUserInfo userInfo) {
                        if (LoginUtils.isSetContractAuth()) {
                            getContractTokenAndRefresh(iTaskActivity);
                        } else {
                            openContractAuthDialog(iTaskActivity);
                        }
                    }
                });
            }
        }
    }

    public static void openContractAuthDialog(IBaseTaskActivity activity) {
        if (contractAgreeDialog != null && contractAgreeDialog.isShowing()) {
            return;
        }
        // The dialog needs a real Activity. A TitleBaseActivity is used directly, and a
        // TitleBaseFragment gives its host through getActivity(), which can be null. Any other
        // IBaseTaskActivity leaves it null, so no dialog is shown.
        final Activity dialogActivity;
        if (activity instanceof TitleBaseActivity) {
            dialogActivity = (TitleBaseActivity) activity;
        } else if (activity instanceof TitleBaseFragment) {
            dialogActivity = ((TitleBaseFragment) activity).getActivity();
        } else {
            dialogActivity = null;
        }
        if (dialogActivity != null) {
            // The cancel-slot button, labelled with txt_contract_auth_ensure, is the only one
            // given a listener; it opens ContractAgreementActivity.
            contractAgreeDialog = ChooseDialog.build(dialogActivity)
                    .setTitleRes(R.string.txt_contract_auth_title)
                    .setCancelTitleRes(R.string.txt_contract_auth_ensure)
                    .setEnsureTitleRes(R.string.txt_contract_auth_cancel)
                    .setContentRes(R.string.txt_contract_auth_content)
                    .setCancelListener(() -> dialogActivity.startActivity(new Intent(dialogActivity, ContractAgreementActivity.class)));
            contractAgreeDialog.show();
            clearDialogOnDestroy(dialogActivity, contractAgreeDialog);
        }
    }

    /**
     * host must implement LifecycleOwner or the cast throws ClassCastException. The identity check
     * stops an older host's destroy from clearing a newer dialog that has since replaced the
     * field.
     */
    private static void clearDialogOnDestroy(final Activity host, final ChooseDialog dialog) {
        ((LifecycleOwner) host).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && contractAgreeDialog == dialog) {
                contractAgreeDialog = null;
            }
        });
    }

    public static void refreshWebView() {
        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(677, null));
    }
}
