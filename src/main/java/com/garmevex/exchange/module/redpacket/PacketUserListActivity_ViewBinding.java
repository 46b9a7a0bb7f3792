/*
 * Connects PacketUserListActivity's eleven annotated view fields to views found by id, and clears
 * all of them on unbind. The single-argument constructor searches the activity's decor view, and
 * the two-argument one searches any given root. Either way the layout must already be set, as
 * onCreate does by calling setContentView before binding.
 */
package com.garmevex.exchange.module.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;

public class PacketUserListActivity_ViewBinding implements Unbinder {
    private PacketUserListActivity target;

    @UiThread
    public PacketUserListActivity_ViewBinding(PacketUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PacketUserListActivity_ViewBinding(PacketUserListActivity target, View source) {
        // target is kept so unbind knows which activity's fields to clear.
        this.target = target;

        // Each lookup throws IllegalStateException naming the field in the quoted text when the id
        // is missing or the view has another type, so every listed view must exist in
        // activity_packet_userlist.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", ImageView.class);
        target.tv_packet_sender = Utils.findRequiredViewAsType(source, R.id.tv_packet_sender, "field 'tv_packet_sender'", TextView.class);
        target.tv_packet_desc = Utils.findRequiredViewAsType(source, R.id.tv_packet_desc, "field 'tv_packet_desc'", TextView.class);
        target.tv_packet_amount = Utils.findRequiredViewAsType(source, R.id.tv_packet_amount, "field 'tv_packet_amount'", TextView.class);
        target.tv_packet_currency = Utils.findRequiredViewAsType(source, R.id.tv_packet_currency, "field 'tv_packet_currency'", TextView.class);
        target.tv_packet_currency_hint = Utils.findRequiredViewAsType(source, R.id.tv_packet_currency_hint, "field 'tv_packet_currency_hint'", TextView.class);
        target.tv_packet_record_title = Utils.findRequiredViewAsType(source, R.id.tv_packet_record_title, "field 'tv_packet_record_title'", TextView.class);
        target.ry_packet_list = Utils.findRequiredViewAsType(source, R.id.ry_packet_list, "field 'ry_packet_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PacketUserListActivity target = this.target;
        // The null check makes unbind usable once: the first call clears target, and any later
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; code that touches them
        // after onDestroy would hit null.
        target.ivLeft = null;
        target.smartRefreshLayout = null;
        target.appBarLayout = null;
        target.iv_user_header = null;
        target.tv_packet_sender = null;
        target.tv_packet_desc = null;
        target.tv_packet_amount = null;
        target.tv_packet_currency = null;
        target.tv_packet_currency_hint = null;
        target.tv_packet_record_title = null;
        target.ry_packet_list = null;
    }
}
