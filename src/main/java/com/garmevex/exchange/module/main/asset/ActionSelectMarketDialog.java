/*
 * Shows a dialog anchored to the bottom of the screen that lists markets as tappable rows; tapping
 * a row opens the buy side of that market's trade page and closes the dialog. The list is passed
 * to the constructor and read once in onCreate. The isContractMarket flag decides whether each
 * element is cast to ContractMarketBean or ZBGMarketBean. For ordinary markets flagged as
 * zero-trade, the asset given to setTargetAssetBean is checked before navigating, so that setter
 * has to be called before such a row is tapped.
 */
package com.garmevex.exchange.module.main.asset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.ExRealmModel;
import com.garmevex.exchange.http.bean.contract.ContractMarketBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.tools.AssistantMain;

import java.util.List;

public class ActionSelectMarketDialog<T extends ExRealmModel> extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_cancel_select)
    TextView tvCancelSelect;

    @BindView(R.id.ll_all_market)
    LinearLayout llAllMarket;
    private Context mContext;

    private List<T> mAllChooseMarket;

    /**
     * Chooses the cast used for every element; a list holding the other bean type fails with
     * ClassCastException in onCreate.
     */
    private boolean isContractMarket = false;


   /**
    * Asset passed to AssistantMain.isNotAssetOneCNY when a zero-trade row is tapped; it stays null
    * unless setTargetAssetBean was called.
    */
   AssetFundBean.FundBean mTargetAssetBean;


    public void setTargetAssetBean(AssetFundBean.FundBean targetAssetBean) {
        mTargetAssetBean = targetAssetBean;
    }

    public ActionSelectMarketDialog(Context context, List<T> allChooseMarket, boolean isContractMarket) {
        super(context, R.style.mydialog);
        mContext = context;
        mAllChooseMarket = allChooseMarket;
        this.isContractMarket = isContractMarket;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_market);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM); //dialog显示在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full-width sheet with no vertical offset from the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.y = 0;
        window.setAttributes(lp);
        tvCancelSelect.setOnClickListener(this);
        // A null or empty list leaves only the cancel button in the dialog.
        if (mAllChooseMarket != null && mAllChooseMarket.size() > 0) {
            for (T marketBean : mAllChooseMarket) {
                View chooseMarket = LayoutInflater.from(mContext).inflate(R.layout.layout_select_market, null);
                TextView tvSelectedMarket = chooseMarket.findViewById(R.id.tv_selected_market_name);
                if (isContractMarket) {
                    ContractMarketBean contractMarketBean = (ContractMarketBean) marketBean;
                    String contractId = contractMarketBean.getContractId();
                    // Symbols without a slash are skipped and get no row; for example "btc/usdt"
                    // gives sellCoin BTC and buyCoin USDT.
                    if (!contractMarketBean.getSymbol().contains("/")) {
                        continue;
                    }
                    String sellCoin = contractMarketBean.getSymbol().split("/")[0].toUpperCase();
                    String buyCoin = contractMarketBean.getSymbol().split("/")[1].toUpperCase();
                    tvSelectedMarket.setText(sellCoin + "/" + buyCoin);
                    chooseMarket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AssistantHome.jumpToContractTradePage(contractId, sellCoin, buyCoin, "buy");
                            ActionSelectMarketDialog.this.dismiss();
                        }
                    });
                } else {
                    ZBGMarketBean zbgMarketBean = (ZBGMarketBean) marketBean;
                    String marketId = zbgMarketBean.getMarketId();
                    // Ordinary market names are split on an underscore instead; for example
                    // "eth_btc" gives ETH and BTC, and the row shows them joined with a slash.
                    String sellCoin = zbgMarketBean.getName().split("_")[0].toUpperCase();
                    String buyCoin = zbgMarketBean.getName().split("_")[1].toUpperCase();
                    tvSelectedMarket.setText(sellCoin + "/" + buyCoin);
                    chooseMarket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A zero-trade flag of "1" opens the trade page only when the target
                            // asset passes isNotAssetOneCNY, and otherwise shows a toast; the
                            // dialog is dismissed in both cases.
                            if(zbgMarketBean.getIsZeroTrade().equals("1")){
                                if(AssistantMain.isNotAssetOneCNY(mTargetAssetBean)){
                                    AssistantHome.jumpToTradePage(marketId, sellCoin, buyCoin, "buy");
                                }else{
                                    ToastUtils.show(mContext.getResources().getString(R.string.txt_asset_amount_error));
                                }

                            }else{//普通

                                AssistantHome.jumpToTradePage(marketId, sellCoin, buyCoin, "buy");

                            }
                            ActionSelectMarketDialog.this.dismiss();

                        }
                    });
                }

                // Rows are appended in list order, so the dialog shows markets in the order they
                // were given.
                llAllMarket.addView(chooseMarket);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is registered with this listener; market rows use their own
        // anonymous listeners.
        switch (view.getId()) {
            case R.id.tv_cancel_select:
                ActionSelectMarketDialog.this.dismiss();
                break;
        }
    }
}
