/*
 * Copies 25 views of KycActivity into its fields by resource id, checking each type, and sets all
 * of them back to null on unbind. The fields cover two sets of three images, country and company
 * text inputs, the personal/company radio group, status and reason labels, a loading view and a
 * confirm button. Binding has to happen before any of these fields is read, and unbind leaves
 * every bound field null again.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class KycActivity_ViewBinding implements Unbinder {
  private KycActivity target;

  public KycActivity_ViewBinding(KycActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public KycActivity_ViewBinding(KycActivity target, View source) {
    this.target = target;

    // The six image views come in two sets of three, the second set carrying the Second prefix;
    // each lookup throws if its id is missing or has another type.
    target.ivPicPositive = Utils.findRequiredViewAsType(source, R.id.ivPicPositive, "field 'ivPicPositive'", ImageView.class);
    target.ivPicOpposite = Utils.findRequiredViewAsType(source, R.id.ivPicOpposite, "field 'ivPicOpposite'", ImageView.class);
    target.ivPicPersonal = Utils.findRequiredViewAsType(source, R.id.ivPicPersonal, "field 'ivPicPersonal'", ImageView.class);
    target.ivSecondPicPositive = Utils.findRequiredViewAsType(source, R.id.ivSecondPicPositive, "field 'ivSecondPicPositive'", ImageView.class);
    target.ivSecondPicOpposite = Utils.findRequiredViewAsType(source, R.id.ivSecondPicOpposite, "field 'ivSecondPicOpposite'", ImageView.class);
    target.ivSecondPicPersonal = Utils.findRequiredViewAsType(source, R.id.ivSecondPicPersonal, "field 'ivSecondPicPersonal'", ImageView.class);
    // Both country fields are bound as TextView, while the other et-prefixed fields are EditText,
    // so the declared field types in KycActivity must match these classes.
    target.etKycCountry = Utils.findRequiredViewAsType(source, R.id.et_kyc_country, "field 'etKycCountry'", TextView.class);
    target.etKycCompanyCountry = Utils.findRequiredViewAsType(source, R.id.et_kyc_company_country, "field 'etKycCompanyCountry'", TextView.class);
    target.etKycIdCard = Utils.findRequiredViewAsType(source, R.id.et_kyc_idcard, "field 'etKycIdCard'", EditText.class);
    target.etKycCompanyBoss = Utils.findRequiredViewAsType(source, R.id.et_kyc_company_boss, "field 'etKycCompanyBoss'", EditText.class);
    target.etKycCompanyName = Utils.findRequiredViewAsType(source, R.id.et_kyc_company_name, "field 'etKycCompanyName'", EditText.class);
    target.etKycCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_kyc_company_phone, "field 'etKycCompanyPhone'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Both country select containers are RelativeLayout even though their names start with ll.
    target.llKycCountrySelect = Utils.findRequiredViewAsType(source, R.id.ll_kyc_country_select, "field 'llKycCountrySelect'", RelativeLayout.class);
    target.llKycCompanyCountrySelect = Utils.findRequiredViewAsType(source, R.id.ll_kyc_company_country_select, "field 'llKycCompanyCountrySelect'", RelativeLayout.class);
    target.llLastKycInfo = Utils.findRequiredViewAsType(source, R.id.ll_last_kyc_info, "field 'llLastKycInfo'", LinearLayout.class);
    // Looked up without a type, so llKycLoading is held as a plain View and no cast is checked.
    target.llKycLoading = Utils.findRequiredView(source, R.id.ll_kyc_loading, "field 'llKycLoading'");
    target.tvKycStatus = Utils.findRequiredViewAsType(source, R.id.tv_kyc_status, "field 'tvKycStatus'", TextView.class);
    target.tvKycReason = Utils.findRequiredViewAsType(source, R.id.tv_kyc_reason, "field 'tvKycReason'", TextView.class);
    target.rgKycType = Utils.findRequiredViewAsType(source, R.id.radio_group_kyc_type, "field 'rgKycType'", RadioGroup.class);
    target.rbKycPersonal = Utils.findRequiredViewAsType(source, R.id.radio_kyc_personal, "field 'rbKycPersonal'", RadioButton.class);
    target.rbKycCompany = Utils.findRequiredViewAsType(source, R.id.radio_kyc_company, "field 'rbKycCompany'", RadioButton.class);
    // The field name says button but it is bound to the TextView with id tv_kyc_google_link.
    target.btnKycGoogleLink = Utils.findRequiredViewAsType(source, R.id.tv_kyc_google_link, "field 'btnKycGoogleLink'", TextView.class);
    target.llKycCompany = Utils.findRequiredViewAsType(source, R.id.ll_kyc_company, "field 'llKycCompany'", LinearLayout.class);
    target.ckKycGoogleInfo = Utils.findRequiredViewAsType(source, R.id.ck_kyc_google_info, "field 'ckKycGoogleInfo'", CheckBox.class);
  }

  @Override
  public void unbind() {
    KycActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every one of the 25 fields set in the constructor is nulled here, which drops this
    // activity's references to its views.
    target.ivPicPositive = null;
    target.ivPicOpposite = null;
    target.ivPicPersonal = null;
    target.ivSecondPicPositive = null;
    target.ivSecondPicOpposite = null;
    target.ivSecondPicPersonal = null;
    target.etKycCountry = null;
    target.etKycCompanyCountry = null;
    target.etKycIdCard = null;
    target.etKycCompanyBoss = null;
    target.etKycCompanyName = null;
    target.etKycCompanyPhone = null;
    target.btnConfirm = null;
    target.llKycCountrySelect = null;
    target.llKycCompanyCountrySelect = null;
    target.llLastKycInfo = null;
    target.llKycLoading = null;
    target.tvKycStatus = null;
    target.tvKycReason = null;
    target.rgKycType = null;
    target.rbKycPersonal = null;
    target.rbKycCompany = null;
    target.btnKycGoogleLink = null;
    target.llKycCompany = null;
    target.ckKycGoogleInfo = null;
  }
}
