/*
 * Connects MineDrawerFragment's view fields to the views of its layout. The constructor looks up
 * each resource id under a source view, checks its type and assigns it to the matching field on
 * the target; unbind later sets those same fields back to null. The instance keeps the target
 * between the two calls, and unbind may run only once. All 44 fields are assigned in the
 * constructor and cleared in unbind, in the same order.
 */
package com.garmevex.exchange.module.main.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.garmevex.exchange.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineDrawerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private MineDrawerFragment target;

  /**
   * Uses the target itself as the view to search, which compiles only because MineDrawerFragment
   * is assignable to View.
   */
  public MineDrawerFragment_ViewBinding(MineDrawerFragment target) {
    this(target, target);
  }

  /**
   * Looks up each id under source in turn. A missing view, or one of the wrong class, makes the
   * lookup throw IllegalStateException with a message quoting the field description. Binding then
   * stops at that line, and the fields after it stay unset.
   */
  public MineDrawerFragment_ViewBinding(MineDrawerFragment target, View source) {
    this.target = target;

    // Containers are bound as LinearLayout and labels as TextView; the quoted description string
    // is used only in the lookup's error message.
    target.mEmptyActionBar = Utils.findRequiredViewAsType(source, R.id.ll_empty_action_bar, "field 'mEmptyActionBar'", LinearLayout.class);
    target.llLoginParent = Utils.findRequiredViewAsType(source, R.id.ll_login_parent, "field 'llLoginParent'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.llAssistsParent = Utils.findRequiredViewAsType(source, R.id.ll_assists_parent, "field 'llAssistsParent'", LinearLayout.class);
    target.tvSkinModeName = Utils.findRequiredViewAsType(source, R.id.tv_skin_mode_name, "field 'tvSkinModeName'", TextView.class);
    target.tvAssistsName = Utils.findRequiredViewAsType(source, R.id.tv_assists_name, "field 'tvAssistsName'", TextView.class);
    target.tvAssists = Utils.findRequiredViewAsType(source, R.id.tv_assists, "field 'tvAssists'", TextView.class);
    target.llLanguageParent = Utils.findRequiredViewAsType(source, R.id.ll_language_parent, "field 'llLanguageParent'", LinearLayout.class);
    target.tvLanguageName = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tvLanguageName'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.llFeedbackParent = Utils.findRequiredViewAsType(source, R.id.ll_feedback_parent, "field 'llFeedbackParent'", LinearLayout.class);
    target.tvFeedbackName = Utils.findRequiredViewAsType(source, R.id.tv_feedback_name, "field 'tvFeedbackName'", TextView.class);
    target.llVersionParent = Utils.findRequiredViewAsType(source, R.id.ll_version_parent, "field 'llVersionParent'", LinearLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.llMoreSkin = Utils.findRequiredViewAsType(source, R.id.ll_more_skin, "field 'llMoreSkin'", LinearLayout.class);
    target.llShareParent = Utils.findRequiredViewAsType(source, R.id.ll_share_parent, "field 'llShareParent'", LinearLayout.class);
    target.llPromoterContest = Utils.findRequiredViewAsType(source, R.id.ll_promoter_contest, "field 'llPromoterContest'", LinearLayout.class);
    target.llSuperRebate = Utils.findRequiredViewAsType(source, R.id.ll_super_rebate, "field 'llSuperRebate'", LinearLayout.class);
    target.llScanParent = Utils.findRequiredViewAsType(source, R.id.ll_scan_parent, "field 'llScanParent'", LinearLayout.class);
    target.tvQrscanName = Utils.findRequiredViewAsType(source, R.id.tv_qrscan_name, "field 'tvQrscanName'", TextView.class);
    target.tvSkinName = Utils.findRequiredViewAsType(source, R.id.tv_skin_name, "field 'tvSkinName'", TextView.class);
    // The skin toggle is bound as SwitchButton, so the view with this id in the layout must be
    // that class or a subclass; the float-ball toggle below follows the same rule.
    target.ck_skin_switch = Utils.findRequiredViewAsType(source, R.id.ck_skin_switch, "field 'ck_skin_switch'", SwitchButton.class);
    target.tvShareName = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvShareName'", TextView.class);
    target.tvPromoterContestName = Utils.findRequiredViewAsType(source, R.id.tv_promoter_contest_name, "field 'tvPromoterContestName'", TextView.class);
    target.tvSuperRebateName = Utils.findRequiredViewAsType(source, R.id.tv_super_rebate_name, "field 'tvSuperRebateName'", TextView.class);
    target.ll_network = Utils.findRequiredViewAsType(source, R.id.ll_network, "field 'll_network'", LinearLayout.class);
    target.tvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_network_name, "field 'tvNetworkName'", TextView.class);
    target.ll_kyc = Utils.findRequiredViewAsType(source, R.id.ll_kyc, "field 'll_kyc'", LinearLayout.class);
    target.tvKycName = Utils.findRequiredViewAsType(source, R.id.tv_kyc_name, "field 'tvKycName'", TextView.class);
    target.ll_safe = Utils.findRequiredViewAsType(source, R.id.ll_safe, "field 'll_safe'", LinearLayout.class);
    target.tvSafeName = Utils.findRequiredViewAsType(source, R.id.tv_safe_name, "field 'tvSafeName'", TextView.class);
    target.ll_history_push = Utils.findRequiredViewAsType(source, R.id.ll_history_push, "field 'll_history_push'", LinearLayout.class);
    // The field tvHistoryPush binds the id tv_history_push_name, so renaming either the field or
    // the id means changing this line to match.
    target.tvHistoryPush = Utils.findRequiredViewAsType(source, R.id.tv_history_push_name, "field 'tvHistoryPush'", TextView.class);
    target.tvSettingPreference = Utils.findRequiredViewAsType(source, R.id.tv_setting_preference, "field 'tvSettingPreference'", TextView.class);
    target.tvSettingActivities = Utils.findRequiredViewAsType(source, R.id.tv_setting_activities, "field 'tvSettingActivities'", TextView.class);
    target.tvSettingAbout = Utils.findRequiredViewAsType(source, R.id.tv_setting_about, "field 'tvSettingAbout'", TextView.class);
    // Bound with findRequiredView and no type check, since the divider is held as a plain View.
    target.lineHistoryPush = Utils.findRequiredView(source, R.id.line_history_push, "field 'lineHistoryPush'");
    target.tvFloatBallName = Utils.findRequiredViewAsType(source, R.id.tv_float_ball_name, "field 'tvFloatBallName'", TextView.class);
    target.ckFloatBallSwitch = Utils.findRequiredViewAsType(source, R.id.ck_float_ball_switch, "field 'ckFloatBallSwitch'", SwitchButton.class);
    // The avatar view must be a CircleImageView in the layout, or the cast check throws.
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second call finds null and
    // throws instead of clearing again.
    MineDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the fragment holds no view
    // references after unbind, and any later use of these fields sees null.
    target.mEmptyActionBar = null;
    target.llLoginParent = null;
    target.tvAccount = null;
    target.tvNickName = null;
    target.tvUserId = null;
    target.llAssistsParent = null;
    target.tvSkinModeName = null;
    target.tvAssistsName = null;
    target.tvAssists = null;
    target.llLanguageParent = null;
    target.tvLanguageName = null;
    target.tvLanguage = null;
    target.llFeedbackParent = null;
    target.tvFeedbackName = null;
    target.llVersionParent = null;
    target.tvVersionName = null;
    target.tvVersionNumber = null;
    target.tvLogout = null;
    target.llMoreSkin = null;
    target.llShareParent = null;
    target.llPromoterContest = null;
    target.llSuperRebate = null;
    target.llScanParent = null;
    target.tvQrscanName = null;
    target.tvSkinName = null;
    target.ck_skin_switch = null;
    target.tvShareName = null;
    target.tvPromoterContestName = null;
    target.tvSuperRebateName = null;
    target.ll_network = null;
    target.tvNetworkName = null;
    target.ll_kyc = null;
    target.tvKycName = null;
    target.ll_safe = null;
    target.tvSafeName = null;
    target.ll_history_push = null;
    target.tvHistoryPush = null;
    target.tvSettingPreference = null;
    target.tvSettingActivities = null;
    target.tvSettingAbout = null;
    target.lineHistoryPush = null;
    target.tvFloatBallName = null;
    target.ckFloatBallSwitch = null;
    target.ivUserHeader = null;
  }
}
