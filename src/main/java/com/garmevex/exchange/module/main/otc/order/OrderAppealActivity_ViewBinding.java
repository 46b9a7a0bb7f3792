/*
 * Holds the view lookups for the appeal screen's @BindView fields. Construction finds each view by
 * id under the source view and writes it into the matching activity field, and unbind writes null
 * back into each of those fields. ButterKnife.bind in the activity's onCreate returns an instance
 * of this class, and that instance is what onDestroy unbinds. If a required id is absent from the
 * layout, binding fails with a message naming the field.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class OrderAppealActivity_ViewBinding implements Unbinder {
  private OrderAppealActivity target;

  /**
   * Uses the window's decor view as the source, so the whole activity layout is searched.
   */
  public OrderAppealActivity_ViewBinding(OrderAppealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderAppealActivity_ViewBinding(OrderAppealActivity target, View source) {
    this.target = target;

    target.llAppeal = Utils.findRequiredViewAsType(source, R.id.ll_appeal, "field 'llAppeal'", LinearLayout.class);
    target.llActionControl = Utils.findRequiredViewAsType(source, R.id.ll_action_control, "field 'llActionControl'", LinearLayout.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.rlAppealType = Utils.findRequiredViewAsType(source, R.id.rl_appeal_type, "field 'rlAppealType'", RelativeLayout.class);
    target.tvAppealType = Utils.findRequiredViewAsType(source, R.id.tv_appeal_type, "field 'tvAppealType'", TextView.class);
    target.etAppealReasons = Utils.findRequiredViewAsType(source, R.id.et_appeal_reasons, "field 'etAppealReasons'", EditText.class);
    target.flFirstImg = Utils.findRequiredViewAsType(source, R.id.fl_first_img, "field 'flFirstImg'", FrameLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.ivDeletePayCode1 = Utils.findRequiredViewAsType(source, R.id.iv_delete_pay_code1, "field 'ivDeletePayCode1'", ImageView.class);
    target.flSecondImg = Utils.findRequiredViewAsType(source, R.id.fl_second_img, "field 'flSecondImg'", FrameLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.ivDeletePayCode2 = Utils.findRequiredViewAsType(source, R.id.iv_delete_pay_code2, "field 'ivDeletePayCode2'", ImageView.class);
    target.flThirdImg = Utils.findRequiredViewAsType(source, R.id.fl_third_img, "field 'flThirdImg'", FrameLayout.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.ivDeletePayCode3 = Utils.findRequiredViewAsType(source, R.id.iv_delete_pay_code3, "field 'ivDeletePayCode3'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    // toolbar is declared as a plain View, so the untyped lookup is used with no cast.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind() {
    OrderAppealActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's late upload callback detect that its views are gone.
    target.llAppeal = null;
    target.llActionControl = null;
    target.llSuccess = null;
    target.tvOrderId = null;
    target.rlAppealType = null;
    target.tvAppealType = null;
    target.etAppealReasons = null;
    target.flFirstImg = null;
    target.img1 = null;
    target.ivDeletePayCode1 = null;
    target.flSecondImg = null;
    target.img2 = null;
    target.ivDeletePayCode2 = null;
    target.flThirdImg = null;
    target.img3 = null;
    target.ivDeletePayCode3 = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.btnBack = null;
    target.toolbar = null;
  }
}
