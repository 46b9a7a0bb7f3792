/*
 * Wires the HomeMainFragment view fields to views in an inflated layout, following the ButterKnife
 * binding pattern. The constructor looks up each required view by resource id inside the given
 * root view, casts it to the field's declared type and assigns it to the fragment. unbind clears
 * the same fields afterwards so the fragment no longer references views from that layout. It must
 * be called at most once per binding, and the fields hold usable views only between construction
 * and unbind.
 */
package com.garmevex.exchange.module.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.DragFloatLayout;
import com.garmevex.exchange.module.main.view.GestureLinearLayout;
import com.garmevex.exchange.module.main.view.LineGridView;
import com.garmevex.exchange.module.main.view.RecycleViewPager;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;

public class HomeMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect a second call.
   */
  private HomeMainFragment target;

  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted field description names the failing field in that error.
    target.btnTopSearch = Utils.findRequiredViewAsType(source, R.id.btn_top_search, "field 'btnTopSearch'", TextView.class);
    target.rlHomeTradeOtc = Utils.findRequiredViewAsType(source, R.id.rl_home_trade_otc, "field 'rlHomeTradeOtc'", RelativeLayout.class);
    target.tvHomeTitleOtc = Utils.findRequiredViewAsType(source, R.id.tv_home_title_otc, "field 'tvHomeTitleOtc'", TextView.class);
    target.tvHomeTitleOtcDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_title_otc_desc, "field 'tvHomeTitleOtcDesc'", TextView.class);
    target.imgHomeHeader = Utils.findRequiredViewAsType(source, R.id.img_home_header, "field 'imgHomeHeader'", ImageView.class);
    target.btnJoinCommunity = Utils.findRequiredViewAsType(source, R.id.btn_join_community, "field 'btnJoinCommunity'", RelativeLayout.class);
    target.tvJoinCommunity = Utils.findRequiredViewAsType(source, R.id.tv_join_community, "field 'tvJoinCommunity'", TextView.class);
    target.ivChatCommunity = Utils.findRequiredViewAsType(source, R.id.iv_chat_community, "field 'ivChatCommunity'", ImageView.class);
    target.tvChatUnread = Utils.findRequiredViewAsType(source, R.id.tv_chat_unread, "field 'tvChatUnread'", TextView.class);
    target.rlWxGroup = Utils.findRequiredViewAsType(source, R.id.rl_wx_group, "field 'rlWxGroup'", RelativeLayout.class);
    target.tvWxGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_wx_group_desc, "field 'tvWxGroupDesc'", TextView.class);
    target.llHomeMenuView = Utils.findRequiredViewAsType(source, R.id.ll_home_menu_view, "field 'llHomeMenuView'", GestureLinearLayout.class);
    target.mHomeMenuGridView = Utils.findRequiredViewAsType(source, R.id.home_menu_gridview, "field 'mHomeMenuGridView'", LineGridView.class);
    target.llExpendAllMenu = Utils.findRequiredViewAsType(source, R.id.ll_expend_all, "field 'llExpendAllMenu'", LinearLayout.class);
    target.ivExpendAllMenu = Utils.findRequiredViewAsType(source, R.id.iv_expend_all, "field 'ivExpendAllMenu'", ImageView.class);
    target.imgWxGroup = Utils.findRequiredViewAsType(source, R.id.img_wx_group, "field 'imgWxGroup'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.homeRankingPager = Utils.findRequiredViewAsType(source, R.id.home_ranking_pager, "field 'homeRankingPager'", RecycleViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.home_ranking_indicator, "field 'magicIndicator'", ViewpagerIndicator.class);
    target.btnRedPacket = Utils.findRequiredViewAsType(source, R.id.btn_red_packet, "field 'btnRedPacket'", ImageView.class);
    // The red-packet button and its draggable container are bound as separate fields, so the
    // layout must contain both ids.
    target.btnRedPacketLayout = Utils.findRequiredViewAsType(source, R.id.btn_red_packet_layout, "field 'btnRedPacketLayout'", DragFloatLayout.class);
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call is rejected even if it comes while
    // this one is still running.
    this.target = null;

    // Nulls exactly the fields bound in the constructor; a field added there needs a matching line
    // here, or the fragment keeps that view after unbinding.
    target.btnTopSearch = null;
    target.rlHomeTradeOtc = null;
    target.tvHomeTitleOtc = null;
    target.tvHomeTitleOtcDesc = null;
    target.imgHomeHeader = null;
    target.btnJoinCommunity = null;
    target.tvJoinCommunity = null;
    target.ivChatCommunity = null;
    target.tvChatUnread = null;
    target.rlWxGroup = null;
    target.tvWxGroupDesc = null;
    target.llHomeMenuView = null;
    target.mHomeMenuGridView = null;
    target.llExpendAllMenu = null;
    target.ivExpendAllMenu = null;
    target.imgWxGroup = null;
    target.smartRefreshLayout = null;
    target.homeRankingPager = null;
    target.magicIndicator = null;
    target.btnRedPacket = null;
    target.btnRedPacketLayout = null;
  }
}
