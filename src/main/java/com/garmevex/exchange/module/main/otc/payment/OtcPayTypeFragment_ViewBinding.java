/*
 * Finds the views of an OtcPayTypeFragment layout by ID and assigns each to the fragment's
 * matching field: a refresh container, a list with an empty-state label, filter controls, payment
 * option labels and icons, and a merchant card. Each lookup throws when its ID is absent or, for
 * typed lookups, the view has another class. unbind nulls the same fields, and it can succeed once
 * per instance.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class OtcPayTypeFragment_ViewBinding implements Unbinder {
  private OtcPayTypeFragment target;

  public OtcPayTypeFragment_ViewBinding(OtcPayTypeFragment target, View source) {
    this.target = target;

    // smartRefresh is the SmartRefreshLayout container around the list; the cast fails if the
    // layout uses a plain container at this ID.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.emptyOtcView = Utils.findRequiredViewAsType(source, R.id.empty_otc_view, "field 'emptyOtcView'", TextView.class);
    // The layout must declare EmptyRecyclerView itself at this ID, not a plain RecyclerView, or
    // the class check throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.ckVipMerchant = Utils.findRequiredViewAsType(source, R.id.ck_vip_merchant, "field 'ckVipMerchant'", CheckBox.class);
    // vLine uses the untyped lookup, so any view class at this ID is accepted and the field stays
    // a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.rlBigOrder = Utils.findRequiredViewAsType(source, R.id.rl_big_order, "field 'rlBigOrder'", RelativeLayout.class);
    target.tvBigOrder = Utils.findRequiredViewAsType(source, R.id.tv_big_order, "field 'tvBigOrder'", TextView.class);
    target.ivBigOrder = Utils.findRequiredViewAsType(source, R.id.iv_big_order, "field 'ivBigOrder'", ImageView.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    target.tvAliSelect = Utils.findRequiredViewAsType(source, R.id.tv_ali_select, "field 'tvAliSelect'", TextView.class);
    target.tvWechatSelect = Utils.findRequiredViewAsType(source, R.id.tv_wechat_select, "field 'tvWechatSelect'", TextView.class);
    target.tvCardSelect = Utils.findRequiredViewAsType(source, R.id.tv_card_select, "field 'tvCardSelect'", TextView.class);
    // The field name differs from its ID: ivAvatar is bound to iv_merchant_avatar, so searching
    // the layout for iv_avatar will not find it.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_merchant_avatar, "field 'ivAvatar'", ImageView.class);
    target.btnQuickTrade = Utils.findRequiredViewAsType(source, R.id.btn_quick_trade, "field 'btnQuickTrade'", Button.class);
    target.llC2cTrade = Utils.findRequiredViewAsType(source, R.id.ll_c2c_trade, "field 'llC2cTrade'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
    target.tvMinAmount = Utils.findRequiredViewAsType(source, R.id.tv_min_amount, "field 'tvMinAmount'", TextView.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivCardPay = Utils.findRequiredViewAsType(source, R.id.iv_card_pay, "field 'ivCardPay'", ImageView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvSymbol2 = Utils.findRequiredViewAsType(source, R.id.tv_symbol2, "field 'tvSymbol2'", TextView.class);
  }

  @Override
  public void unbind() {
    OtcPayTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    // Nulls each of the 26 fields assigned in the constructor, including the untyped vLine.
    target.smartRefresh = null;
    target.emptyOtcView = null;
    target.recyclerView = null;
    target.ckVipMerchant = null;
    target.vLine = null;
    target.rlBigOrder = null;
    target.tvBigOrder = null;
    target.ivBigOrder = null;
    target.llPayType = null;
    target.tvAliSelect = null;
    target.tvWechatSelect = null;
    target.tvCardSelect = null;
    target.ivAvatar = null;
    target.btnQuickTrade = null;
    target.llC2cTrade = null;
    target.tvNickName = null;
    target.ivIsVip = null;
    target.tvMinAmount = null;
    target.tvMaxAmount = null;
    target.tvAmount = null;
    target.ivCardPay = null;
    target.ivAliPay = null;
    target.ivWechatPay = null;
    target.tvPrice = null;
    target.tvSymbol = null;
    target.tvSymbol2 = null;
  }
}
