/*
 * Connects PacketRecordActivity's ivLeft and tvTitle fields to views found by id in the window's
 * decor view, and clears them again on unbind.
 */
package com.garmevex.exchange.module.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class PacketRecordActivity_ViewBinding implements Unbinder {
	private PacketRecordActivity target;

	@UiThread
	public PacketRecordActivity_ViewBinding(PacketRecordActivity target) {
		// Without an explicit root, views are searched from the activity's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PacketRecordActivity_ViewBinding(PacketRecordActivity target, View source) {
		this.target = target;

		target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		PacketRecordActivity target = this.target;
		// A second unbind throws because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLeft = null;
		target.tvTitle = null;
	}
}
