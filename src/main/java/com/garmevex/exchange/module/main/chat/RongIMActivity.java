/*
 * Hosts the chat screen: it first shows RongIMAuthFragment in conversation_container and starts an
 * automatic login through AssistantIMClient, and the login listener then decides what fills that
 * container. A successful login swaps in the RongIM conversation list. A plain failure asks the
 * user in a ChooseDialog whether to log in again, and a failure-with-retry puts the auth fragment
 * back. Both fragments are created once in onCreate and reused by every replace.
 */
package com.garmevex.exchange.module.main.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.module.main.tools.AssistantIMClient;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.util.UdeskUtils;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.utils.language.RongConfigurationManager;

public class RongIMActivity extends TitleBaseActivity {

    ConversationListFragment conversationListFragment;
    RongIMAuthFragment rongIMAuthFragment;

    /**
     * onLoginSuccess and onLoginFailedAndRetry swap fragments in the shared container,
     * onLoginFailed only shows a dialog, and onLoginResponse does nothing.
     */
    AssistantIMClient.OnIMClientLoginListener onIMClientLoginListener = new AssistantIMClient.OnIMClientLoginListener() {
        @Override
        public void onLoginSuccess() {
            goToConversationList();
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMsg) {
            reLoginOrAuth();
        }

        @Override
        public void onLoginFailedAndRetry() {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.conversation_container, rongIMAuthFragment);
            // Allowing state loss keeps this commit from throwing if the callback fires after the
            // activity has saved its state.
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onLoginResponse() {
        }
    };
    private AssistantIMClient mIMClient;


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the RongIM language configuration so this activity's
        // resources resolve in the locale that library manages.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_im);

        rongIMAuthFragment = new RongIMAuthFragment();
        conversationListFragment = new ConversationListFragment();


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversation_container, rongIMAuthFragment);
        transaction.commitAllowingStateLoss();


        View view = LayoutInflater.from(this).inflate(R.layout.layout_header_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.checkedClick(v)) {
                    UdeskUtils.openUdeskChat(RongIMActivity.this);
                }
            }
        });
        // The header is attached before the list fragment is first shown. Tapping it opens a Udesk
        // chat, but only when ClickUtils.checkedClick accepts the click.
        conversationListFragment.addHeaderView(view);

        titleValue = getResources().getString(R.string.txt_conversation_list_title);
        initBackAndTitle();

        // Created only after both fragments exist, because the listener's callbacks replace the
        // container with them.
        mIMClient = new AssistantIMClient(this, onIMClientLoginListener);
        mIMClient.loginAuto();
    }

    public void goToConversationList() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversation_container, conversationListFragment);
        transaction.commitAllowingStateLoss();
    }

    public void reLoginOrAuth() {
        ChooseDialog.build(this)
                .setTitleString(mRes.getString(R.string.home_chat_account_failed))
                .setContentString(mRes.getString(R.string.home_chat_account_retry_hint))
                .setEnsureListener(new ChooseDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        // Only the ensure action is wired; confirming retries login and
                        // authorization through the client built in onCreate.
                        mIMClient.reLoginAndAuth();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (mIMClient != null) {
            mIMClient.destroy();
        }
        super.onDestroy();
    }
}
