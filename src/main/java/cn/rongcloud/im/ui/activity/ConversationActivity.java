/*
 * Checks the launch extras and hosts the IM kit's ConversationFragment in a container built in
 * code. It then swaps the provisional title for a name loaded off the main thread: groups through
 * GroupTask, other types through UserTask's LiveData observed with this screen's lifecycle.
 */
package cn.rongcloud.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.rongcloud.im.R;
import cn.rongcloud.im.common.ThreadManager;
import cn.rongcloud.im.db.model.GroupEntity;
import cn.rongcloud.im.model.Status;
import cn.rongcloud.im.task.GroupTask;
import cn.rongcloud.im.task.UserTask;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * The chat screen of one conversation. Extras: "targetId" (the other user, or the group) and
 * "ConversationType" (the type's name, e.g. "PRIVATE"); the screen closes when either is missing
 * or wrong. The title is the target id until the user's or group's name is known.
 */
public class ConversationActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra("targetId");
        // Case is ignored, so "group" and "GROUP" both give GROUP; null, empty or unknown names
        // give null.
        Conversation.ConversationType type = parseType(getIntent().getStringExtra("ConversationType"));
        if (TextUtils.isEmpty(targetId) || type == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        // The container needs this id before the transaction below can place the fragment in it.
        container.setId(R.id.conversation_container);
        setContentView(container);
        getTitleBar().setTitle(targetId);
        showTargetName(type, targetId);

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second conversation view.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("targetId", targetId);
            args.putString("ConversationType", type.name());
            ConversationFragment fragment = new ConversationFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.conversation_container, fragment).commit();
        }
    }

    private static Conversation.ConversationType parseType(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // Locale.US keeps the upper-casing independent of the device language, so names
            // containing an i still match.
            return Conversation.ConversationType.valueOf(name.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void showTargetName(Conversation.ConversationType type, final String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            final GroupTask groupTask = new GroupTask(this);
            // getGroupInfoSync blocks, so it runs on a work thread and only the title update goes
            // back to the UI thread.
            ThreadManager.getInstance().runOnWorkThread(() -> {
                final GroupEntity group = groupTask.getGroupInfoSync(targetId);
                if (group != null && !TextUtils.isEmpty(group.getName())) {
                    runOnUiThread(() -> getTitleBar().setTitle(group.getName()));
                }
            });
        } else {
            new UserTask(this).getUserInfo(targetId).observe(this, resource -> {
                // LOADING is skipped even with a stored copy; a stored name still arrives as
                // SUCCESS when no fresh profile is fetched, and on ERROR the title stays the id.
                if (resource.status == Status.SUCCESS && resource.data != null && !TextUtils.isEmpty(resource.data.getName())) {
                    getTitleBar().setTitle(resource.data.getName());
                }
            });
        }
    }
}
