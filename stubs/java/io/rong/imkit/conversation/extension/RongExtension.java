// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the input bar of a
// conversation: a text field with a send button, and the plugin board that the "+" button opens.
// A plugin's request code goes out with the plugin's board position in the bits above the low
// eight, so results find their way back to the plugin.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.PluginBoard;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {

    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final EditText input;
    private final PluginBoard pluginBoard;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        pluginBoard = new PluginBoard(context);
        pluginBoard.setVisibility(GONE);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> {
            if (pluginBoard.getVisibility() == VISIBLE) {
                collapseExtension();
            } else {
                pluginBoard.setVisibility(VISIBLE);
            }
        });
        inputRow.addView(more);
        Button send = new Button(context);
        send.setText(R.string.rc_send);
        send.setOnClickListener(v -> sendText());
        inputRow.addView(send);
        addView(inputRow);
        addView(pluginBoard);
    }

    /** Fills the board with the registered modules' plugins for this conversation type. */
    public void bindToConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(type);
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
            module.onAttachedToExtension(fragment, this);
        }
        pluginBoard.setPlugins(plugins, this);
    }

    public void onDestroy() {
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDetachedFromExtension();
        }
    }

    /** Blank text (spaces only) is not sent. */
    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
        input.setText("");
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public PluginBoard getPluginBoard() {
        return pluginBoard;
    }

    /** Hides the plugin board and the keyboard. */
    public void collapseExtension() {
        pluginBoard.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, boardRequestCode(requestCode, plugin));
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        fragment.requestPermissions(permissions, boardRequestCode(requestCode, plugin));
    }

    private int boardRequestCode(int requestCode, IPluginModule plugin) {
        return ((pluginBoard.getPluginPosition(plugin) + 1) << 8) + (requestCode & 0xff);
    }

    /** Hands a result to the plugin that asked for it; false when no plugin did. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginBoard.getPluginModule((requestCode >> 8) - 1);
        if (plugin == null) {
            return false;
        }
        plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    /** When every permission a plugin asked for is granted, the plugin's click runs again. */
    public boolean onRequestPermissionResult(int requestCode, int[] grantResults) {
        int position = (requestCode >> 8) - 1;
        IPluginModule plugin = pluginBoard.getPluginModule(position);
        if (plugin == null) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        plugin.onClick(fragment, this, position);
        return true;
    }
}
