/*
 * Collects manual KYC details: a country chosen on a separate screen, a card type picked from a
 * fading dropdown, a card number and a name. The country screen is opened through UIHelper, and
 * its answer returns via onActivityResult to updateCountryView, which stores the code and id. The
 * dropdown items set mCardType to 1, 2 or 3. saveAndToNext checks the inputs and starts
 * ManualCardUploadActivity with the kyc extras that activity reads back.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.util.UIHelper;

public class ManualKycActivity extends TitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_select_country)
    ImageView iv_select_country;
    @BindView(R.id.iv_select_card_type)
    ImageView iv_select_card_type;
    @BindView(R.id.et_kyc_manual_country)
    TextView et_kyc_manual_country;
    @BindView(R.id.et_kyc_manual_card_type)
    TextView et_kyc_manual_card_type;
    @BindView(R.id.et_kyc_manual_card_id)
    EditText et_kyc_manual_card_id;
    @BindView(R.id.et_kyc_manual_user_name)
    EditText et_kyc_manual_user_name;
    @BindView(R.id.btn_manual_next)
    Button btn_manual_next;
    @BindView(R.id.ll_kyc_card_list)
    LinearLayout ll_kyc_card_list;
    @BindView(R.id.tv_kyc_card_item_idcard)
    TextView tv_kyc_card_item_idcard;
    @BindView(R.id.tv_kyc_card_item_driver)
    TextView tv_kyc_card_item_driver;
    @BindView(R.id.tv_kyc_card_item_passport)
    TextView tv_kyc_card_item_passport;

    /**
     * Whether the dropdown should be open; the end-of-fade listener reads it to decide whether to
     * hide the list.
     */
    private boolean cardTypeMenuOpened = false;
    /**
     * -1 means no card type chosen; the dropdown sets 1 for ID card, 2 for driver's licence and 3
     * for passport.
     */
    private int mCardType = -1;
    /**
     * Set only by updateCountryView; saveAndToNext requires the code but not the id.
     */
    private String mCountryCode;
    private String mCountryId;
    public static final String TAG = "ManualKycActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualkyc);
        AndroidBug5497Util.assistActivity(this);
        ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_kyc_artificial_title);
        initBackAndTitle();
        initView();
        initListener();
    }

    public void initView() {
    }

    private void initListener(){
        iv_select_country.setOnClickListener(this);
        et_kyc_manual_country.setOnClickListener(this);
        iv_select_card_type.setOnClickListener(this);
        et_kyc_manual_card_type.setOnClickListener(this);

        btn_manual_next.setOnClickListener(this);

        tv_kyc_card_item_idcard.setOnClickListener(this);
        tv_kyc_card_item_driver.setOnClickListener(this);
        tv_kyc_card_item_passport.setOnClickListener(this);
    }

    /**
     * Fades the card list from alpha 0 to 1 when enable is true, and from 1 to 0 otherwise, over
     * 150 ms. Opening makes the list visible before the fade so it can be seen. Closing hides it
     * only when the fade ends, and only if the menu was not reopened meanwhile, so a quick close
     * then open leaves it showing.
     */
    public void openCardTypeMenu(boolean enable) {
        float start = 1;
        float end = 0;
        if (enable) {
            start = 0;
            end = 1;
        }

        cardTypeMenuOpened = enable;
        if (enable) {
            iv_select_card_type.setImageResource(R.mipmap.icon_item_up);
            ll_kyc_card_list.setVisibility(View.VISIBLE);
        } else {
            iv_select_card_type.setImageResource(R.mipmap.icon_item_down);
        }

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ll_kyc_card_list, "alpha", start, end);
        alphaAnim.setDuration(150);

        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cardTypeMenuOpened) {
                    ll_kyc_card_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        alphaAnim.start();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_select_country:
            case R.id.et_kyc_manual_country:
                if (ClickUtils.checkedClick(view)) {
                    UIHelper.showChooseCountry(this);
                }
                break;
            case R.id.iv_select_card_type:
            case R.id.et_kyc_manual_card_type:
                // Flipping the state makes each tap on the field or arrow alternate between
                // opening and closing; this path is not gated by ClickUtils.
                cardTypeMenuOpened = !cardTypeMenuOpened;
                openCardTypeMenu(cardTypeMenuOpened);
                break;
            case R.id.btn_manual_next:
                if (ClickUtils.checkedClick(view)) {
                    saveAndToNext();
                }
                break;

            case R.id.tv_kyc_card_item_idcard:
                // Choosing an item records its type, shows its label in the card type field and
                // closes the menu.
                mCardType = 1;
                et_kyc_manual_card_type.setText( mRes.getString(R.string.txt_kyc_card_item_idcard));
                openCardTypeMenu(false);
                break;
            case R.id.tv_kyc_card_item_driver:
                mCardType = 2;
                et_kyc_manual_card_type.setText( mRes.getString(R.string.txt_kyc_card_item_driver));
                openCardTypeMenu(false);
                break;
            case R.id.tv_kyc_card_item_passport:
                mCardType = 3;
                et_kyc_manual_card_type.setText( mRes.getString(R.string.txt_kyc_card_item_passport));
                openCardTypeMenu(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a country picker result with its expected result code updates the country; other
        // results are ignored.
        if (requestCode == UIHelper.REQUEST_CODE_GET_COUNTRY) {
            if (resultCode == UIHelper.RESULT_CODE_GET_COUNTRY) {
                //显示国家名
                updateCountryView(data);
            }
        }
    }

    /**
     * Accepts the result only when both original name and country code are non-empty, otherwise
     * the earlier choice stays; under a Chinese UI a short name of 中国 is shown as 中国大陆 instead of
     * the original name.
     */
    public void updateCountryView(Intent data) {
        String originalName = data.getStringExtra("originalName");
        String shortName = data.getStringExtra("shortName");
        String countryCode = data.getStringExtra("countryCode");
        String countryId = data.getStringExtra("countryId");
        if (!TextUtils.isEmpty(originalName) && !TextUtils.isEmpty(countryCode)) {
            if( LanguageUtil.isChineseLanguage() ){
                if( shortName.trim().equals("中国") ){
                    originalName = "中国大陆";
                }
            }
            et_kyc_manual_country.setText(originalName);
            mCountryCode = countryCode;
            mCountryId = countryId;
        }
    }


    /**
     * Any empty field or unchosen card type gives a single hint toast; the card id is passed with
     * every space removed and upper-cased, so "ab 12 3c" becomes "AB123C", while the name is
     * passed as typed.
     */
    public void saveAndToNext() {
        String userId = et_kyc_manual_card_id.getText().toString();
        String userName = et_kyc_manual_user_name.getText().toString();

        if( TextUtils.isEmpty(mCountryCode) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName) || mCardType == -1 ){
            toast(mRes.getString(R.string.transfer_info_null_hint));
        }else{
            Intent intent = new Intent(ManualKycActivity.this, ManualCardUploadActivity.class);
            intent.putExtra("kyc_country_code", mCountryCode);
            intent.putExtra("kyc_country_id", mCountryId);
            intent.putExtra("kyc_card_type", mCardType);
            intent.putExtra("kyc_card_id", userId.replaceAll(" ", "").toUpperCase());
            intent.putExtra("kyc_user_name", userName);
            startActivity(intent);
        }
    }
}
