/*
 * Builds its layout in code from the intent's group id and name, then looks the group up on a
 * worker thread to replace the shown name and fill in the member count. The join button sends the
 * id, name and flag through GroupTask and observes the returned result: loading updates are
 * ignored, success opens the group conversation by route and closes this screen, and any other
 * status shows the result's message. The name and member views are fields because both onCreate
 * and the lookup callback write them.
 */
package com.garmevex.exchange.module.main.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.common.ThreadManager;
import cn.rongcloud.im.db.model.GroupEntity;
import cn.rongcloud.im.model.Status;
import cn.rongcloud.im.qrcode.SealQrCodeUISelector;
import cn.rongcloud.im.task.GroupTask;
import cn.rongcloud.im.ui.activity.TitleBaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.constant.ARouterConstants;

import io.rong.imlib.model.Conversation;

/**
 * Joining a chat group from its QR code or link. Extras: "groupId" (required; the screen closes
 * without it), "groupName" and "hotFlag". Once joined, the group's conversation opens.
 */
public class JoinGroupActivity extends TitleBaseActivity {

    private String groupId;
    private String groupName;
    private int hotFlag;
    private GroupTask groupTask;
    private TextView tvName;
    private TextView tvMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below needs the id, including the lookup and the join call, so an absent or
        // empty id ends the screen before any view is built.
        groupId = getIntent().getStringExtra(SealQrCodeUISelector.PARAM_GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            finish();
            // finish() only schedules the close; without this return onCreate would go on with no
            // id.
            return;
        }
        groupName = getIntent().getStringExtra(SealQrCodeUISelector.PARAM_GROUP_NAME);
        // An absent flag reads as 0 and is passed to joinGroup unchanged.
        hotFlag = getIntent().getIntExtra(SealQrCodeUISelector.PARAM_HOT_FLAG, 0);
        groupTask = new GroupTask(this);

        // 16dp in pixels for this screen, e.g. 32px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        tvName = new TextView(this);
        // Until the lookup answers, the passed name is shown, or the raw id when no name came with
        // the intent.
        tvName.setText(TextUtils.isEmpty(groupName) ? groupId : groupName);
        content.addView(tvName);
        tvMembers = new TextView(this);
        content.addView(tvMembers);
        Button btnJoin = new Button(this);
        btnJoin.setText(R.string.chat_join_group);
        btnJoin.setOnClickListener(v -> joinGroup());
        content.addView(btnJoin);
        setContentView(content);
        getTitleBar().setTitle(R.string.chat_join_group_title);
        // Runs after setContentView, so the views the callback writes already exist.
        showGroupInfo();
    }

    /** A group the service already knows shows its own name and its member count. */
    private void showGroupInfo() {
        // getGroupInfoSync blocks, so it runs off the main thread and the view updates go back
        // through runOnUiThread.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            GroupEntity group = groupTask.getGroupInfoSync(groupId);
            // A null result leaves the passed name and an empty member line.
            if (group != null) {
                runOnUiThread(() -> {
                    // An empty name from the service does not overwrite the one already shown.
                    if (!TextUtils.isEmpty(group.getName())) {
                        tvName.setText(group.getName());
                    }
                    tvMembers.setText(getString(R.string.chat_group_member_count, group.getMemberCount()));
                });
            }
        });
    }

    private void joinGroup() {
        showLoadingDialog();
        groupTask.joinGroup(groupId, groupName, hotFlag).observe(this, resource -> {
            // LOADING updates return early, so the dialog stays up until the first final status
            // and is dismissed exactly then.
            if (resource.status == Status.LOADING) {
                return;
            }
            dismissLoadingDialog();
            if (resource.status == Status.SUCCESS) {
                // The conversation type goes as the enum's name string, not as the enum itself.
                ARouter.getInstance().build(ARouterConstants.ConversationActivity)
                        .withString("targetId", groupId)
                        .withString("ConversationType", Conversation.ConversationType.GROUP.name())
                        .navigation(this);
                // Closing here keeps going back from the conversation from returning to the join
                // screen.
                finish();
            } else {
                toast(resource.message);
            }
        });
    }
}
