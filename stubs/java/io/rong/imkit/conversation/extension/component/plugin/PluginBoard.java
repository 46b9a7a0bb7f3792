// Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the row of plugin
// buttons under the input bar.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.conversation.extension.RongExtension;

import java.util.ArrayList;
import java.util.List;

public class PluginBoard extends LinearLayout {

    private final List<IPluginModule> plugins = new ArrayList<>();

    public PluginBoard(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** One button per plugin: its icon over its title; a tap calls the plugin's onClick. */
    public void setPlugins(List<IPluginModule> modules, RongExtension extension) {
        plugins.clear();
        plugins.addAll(modules);
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < plugins.size(); i++) {
            final IPluginModule plugin = plugins.get(i);
            final int index = i;
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setText(plugin.obtainTitle(getContext()));
            Drawable icon = plugin.obtainDrawable(getContext());
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            button.setOnClickListener(v -> plugin.onClick(extension.getFragment(), extension, index));
            addView(button);
        }
    }

    /** The plugin's place on the board, or -1 when it is not on it. */
    public int getPluginPosition(IPluginModule plugin) {
        return plugins.indexOf(plugin);
    }

    public IPluginModule getPluginModule(int position) {
        return position >= 0 && position < plugins.size() ? plugins.get(position) : null;
    }
}
