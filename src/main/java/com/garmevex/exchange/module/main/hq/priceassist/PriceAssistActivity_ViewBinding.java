/*
 * Binds the price screen's annotated fields to views found under a root view and clears them again
 * on unbind. Each lookup throws if its id is absent from the root or the view has another type, so
 * the layout must contain every listed id before binding.
 */
package com.garmevex.exchange.module.main.hq.priceassist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.garmevex.exchange.R;

public class PriceAssistActivity_ViewBinding implements Unbinder {
    private PriceAssistActivity target;

    /**
     * With no root given, the activity window's decor view is used, so every view in the
     * activity's content can be found.
     */
    public PriceAssistActivity_ViewBinding(PriceAssistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PriceAssistActivity_ViewBinding(PriceAssistActivity target, View source) {
        this.target = target;

        // Sixteen fields are bound, one for each @BindView field in the activity; a field added
        // there needs a matching lookup here and a matching null in unbind.
        target.imgHeaderRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'imgHeaderRight'", ImageView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.tvMarketTitle = Utils.findRequiredViewAsType(source, R.id.tv_market_title, "field 'tvMarketTitle'", TextView.class);
        target.ivMarketIcon = Utils.findRequiredViewAsType(source, R.id.iv_market_icon, "field 'ivMarketIcon'", ImageView.class);
        target.tvSellName = Utils.findRequiredViewAsType(source, R.id.tv_sell_name, "field 'tvSellName'", TextView.class);
        target.tvBuyName = Utils.findRequiredViewAsType(source, R.id.tv_buy_name, "field 'tvBuyName'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        target.tvCurrentAssistPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_assist_price, "field 'tvCurrentAssistPrice'", TextView.class);
        target.llPriceAssistDetail = Utils.findRequiredViewAsType(source, R.id.ll_price_assist_detail, "field 'llPriceAssistDetail'", LinearLayout.class);
        target.ckPriceAssistSwitch = Utils.findRequiredViewAsType(source, R.id.ck_price_assist_switch, "field 'ckPriceAssistSwitch'", SwitchButton.class);
        target.tvMaxPriceAssistCurrency = Utils.findRequiredViewAsType(source, R.id.tv_max_price_assist_currency, "field 'tvMaxPriceAssistCurrency'", TextView.class);
        target.etMaxPriceAssistCurrency = Utils.findRequiredViewAsType(source, R.id.et_max_price_assist_currency, "field 'etMaxPriceAssistCurrency'", EditText.class);
        target.tvMinPriceAssistCurrency = Utils.findRequiredViewAsType(source, R.id.tv_min_price_assist_currency, "field 'tvMinPriceAssistCurrency'", TextView.class);
        target.etMinPriceAssistCurrency = Utils.findRequiredViewAsType(source, R.id.et_min_price_assist_currency, "field 'etMinPriceAssistCurrency'", EditText.class);
        target.tvPriceAssistFrequency = Utils.findRequiredViewAsType(source, R.id.tv_price_assist_frequency, "field 'tvPriceAssistFrequency'", TextView.class);
        target.btnPriceAssistSave = Utils.findRequiredViewAsType(source, R.id.btn_price_assist_save, "field 'btnPriceAssistSave'", TextView.class);
    }

    @Override
    public void unbind() {
        PriceAssistActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views; the activity calls
        // unbind from onDestroy, and the fields must not be used after that.
        target.imgHeaderRight = null;
        target.ivMenu = null;
        target.tvMarketTitle = null;
        target.ivMarketIcon = null;
        target.tvSellName = null;
        target.tvBuyName = null;
        target.tvCurrentPrice = null;
        target.tvCurrentAssistPrice = null;
        target.llPriceAssistDetail = null;
        target.ckPriceAssistSwitch = null;
        target.tvMaxPriceAssistCurrency = null;
        target.etMaxPriceAssistCurrency = null;
        target.tvMinPriceAssistCurrency = null;
        target.etMinPriceAssistCurrency = null;
        target.tvPriceAssistFrequency = null;
        target.btnPriceAssistSave = null;
    }
}
