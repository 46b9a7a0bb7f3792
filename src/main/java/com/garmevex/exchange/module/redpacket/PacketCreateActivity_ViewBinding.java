/*
 * Connects the views of the packet-creation screen to the matching fields of PacketCreateActivity
 * and later releases them. The constructor resolves all seventeen fields from one view tree with
 * ButterKnife's Utils.findRequiredViewAsType, which fails with a message naming the field when a
 * view is missing or of another type. unbind sets the same seventeen fields back to null, so
 * binding and unbinding must be paired, with each done only once.
 */
package com.garmevex.exchange.module.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.view.CursorEditText;

public class PacketCreateActivity_ViewBinding implements Unbinder {
  private PacketCreateActivity target;

  public PacketCreateActivity_ViewBinding(PacketCreateActivity target) {
    // Without a given source, views are looked up from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PacketCreateActivity_ViewBinding(PacketCreateActivity target, View source) {
    this.target = target;

    // Field names do not always follow their ids, for example ck_show_packet_value fills
    // ckShowAssistValue; the quoted text passed with each lookup names the field in any error
    // raised for that id.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCurrencyUsable = Utils.findRequiredViewAsType(source, R.id.tv_currency_usable, "field 'tvCurrencyUsable'", TextView.class);
    target.tvRedPacketValue = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_value, "field 'tvRedPacketValue'", TextView.class);
    target.tvRedPacketPreviewNum = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_preview_num, "field 'tvRedPacketPreviewNum'", TextView.class);
    target.tvRedPacketCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_currency_name, "field 'tvRedPacketCurrencyName'", TextView.class);
    target.tvRedPacketTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_type_title, "field 'tvRedPacketTypeTitle'", TextView.class);
    target.tvRedPacketType = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_type, "field 'tvRedPacketType'", TextView.class);
    target.llChangeRedPackType = Utils.findRequiredViewAsType(source, R.id.ll_change_red_pack_type, "field 'llChangeRedPackType'", LinearLayout.class);
    target.ckShowAssistValue = Utils.findRequiredViewAsType(source, R.id.ck_show_packet_value, "field 'ckShowAssistValue'", CheckBox.class);
    target.tvCurrencyAmount = Utils.findRequiredViewAsType(source, R.id.tv_currency_amount, "field 'tvCurrencyAmount'", TextView.class);
    // Both amount inputs are looked up as CursorEditText, so the layout must declare that type for
    // these ids or binding fails.
    target.etCurrencyAmount = Utils.findRequiredViewAsType(source, R.id.et_currency_amount, "field 'etCurrencyAmount'", CursorEditText.class);
    target.etRedPacketAmount = Utils.findRequiredViewAsType(source, R.id.et_red_packet_amount, "field 'etRedPacketAmount'", CursorEditText.class);
    target.etRedPacketDesc = Utils.findRequiredViewAsType(source, R.id.et_red_packet_desc, "field 'etRedPacketDesc'", EditText.class);
    // The record and currency-choice controls are bound as TextView, while btnCreateAndShare must
    // be a Button in the layout.
    target.btnPacketRecord = Utils.findRequiredViewAsType(source, R.id.btn_packet_record, "field 'btnPacketRecord'", TextView.class);
    target.btnChooseCurrency = Utils.findRequiredViewAsType(source, R.id.btn_choose_currency, "field 'btnChooseCurrency'", TextView.class);
    target.btnCreateAndShare = Utils.findRequiredViewAsType(source, R.id.btnCreateAndShare, "field 'btnCreateAndShare'", Button.class);
  }

  @Override
  public void unbind() {
    PacketCreateActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are all null, so no code may use them once unbind has
    // run.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvCurrencyUsable = null;
    target.tvRedPacketValue = null;
    target.tvRedPacketPreviewNum = null;
    target.tvRedPacketCurrencyName = null;
    target.tvRedPacketTypeTitle = null;
    target.tvRedPacketType = null;
    target.llChangeRedPackType = null;
    target.ckShowAssistValue = null;
    target.tvCurrencyAmount = null;
    target.etCurrencyAmount = null;
    target.etRedPacketAmount = null;
    target.etRedPacketDesc = null;
    target.btnPacketRecord = null;
    target.btnChooseCurrency = null;
    target.btnCreateAndShare = null;
  }
}
