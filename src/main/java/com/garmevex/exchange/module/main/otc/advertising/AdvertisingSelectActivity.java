/*
 * Lets the user choose filters for their advertisements (trade type, big-order flag, coins and
 * sale zones) and hands them back to the activity that opened it. onCreate reads four lists from
 * the launching Intent. Only when all four extras are present does it paint the toggle buttons
 * from them, attach click handlers and fetch the coin list. The coin request's success callback
 * then starts the sale-zone request, so the two grids fill in that order. Each toggle or grid tap
 * adds or removes a value in the matching list. Confirm packs the four lists into a result Intent
 * and finishes; cancel just finishes.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.module.main.otc.adapter.RecordGridSelectAdapter;
import com.garmevex.exchange.module.main.view.LineGridView;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName: com.garmevex.exchange.module.main.otc.advertising.AdvertisingSelectActivity.java
 */
public class AdvertisingSelectActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "AdvertisingSelectActivity";
    @BindView(R.id.tv_type_buy)
    TextView tvTypeBuy;
    @BindView(R.id.tv_type_sell)
    TextView tvTypeSell;
    @BindView(R.id.tv_bigorder_0)
    TextView tvBigorder0;
    @BindView(R.id.tv_bigorder_1)
    TextView tvBigorder1;
    @BindView(R.id.coin_gridview)
    LineGridView coinGridview;
    @BindView(R.id.zone_gridview)
    LineGridView zoneGridview;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Selected trade-type codes: 1 belongs to the buy toggle and 0 to the sell toggle. The empty
     * default is replaced by the caller's list in onCreate.
     */
    private ArrayList<Integer> selectTradeType = new ArrayList<>();
    /**
     * Selected big-order codes: 0 belongs to tvBigorder0 and 1 to tvBigorder1.
     */
    private ArrayList<Integer> selectBigOrder = new ArrayList<>();
    /**
     * Selected coin and zone names. A grid tap toggles an entry by exact string match against the
     * upper-cased names in the full option lists.
     */
    private ArrayList<String> selectTradeCoin = new ArrayList<>();
    private ArrayList<String> selectSaleZone = new ArrayList<>();
    /**
     * Full option lists for the two grids, upper-cased and de-duplicated. A grid position indexes
     * straight into these lists, so their order must match the adapter's order.
     */
    private List<String> mAllCoinList = new ArrayList<>();
    private List<String> mAllZoneList = new ArrayList<>();

    /**
     * Each adapter stays null until its list has loaded successfully, and it is handed the live
     * selection list.
     */
    private RecordGridSelectAdapter mCoinAdapter;
    private RecordGridSelectAdapter mZoneAdapter;

    private Context mContext;
    private Unbinder mButterKnife;
    /**
     * Passed to setResult on confirm, so the code returned to the caller is 102 rather than
     * RESULT_OK.
     */
    private final int SELECT_RESULT_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_select);
        mButterKnife = ButterKnife.bind(this);
        mContext = this;

        //获取传递过来的数据
        Intent intent = getIntent();
        // All four extras are required. If any is missing, the selections stay empty, no listeners
        // are attached and nothing is fetched; only the title setup below still runs.
        if (intent != null
                && intent.hasExtra("TRADE_TYPE")
                && intent.hasExtra("BIG_ORDER")
                && intent.hasExtra("TRADE_COIN")
                && intent.hasExtra("SALE_ZONE")) {
            // From here on the caller's lists are the working selection: the click handlers edit
            // them in place, and confirm returns them.
            selectTradeType = intent.getIntegerArrayListExtra("TRADE_TYPE");
            selectBigOrder = intent.getIntegerArrayListExtra("BIG_ORDER");
            selectTradeCoin = intent.getStringArrayListExtra("TRADE_COIN");
            selectSaleZone = intent.getStringArrayListExtra("SALE_ZONE");

            // setView has to run after the four lists are assigned, because it paints the toggles
            // from their contents.
            initView();
            initListener();
        }

        titleValue = getResources().getString(R.string.txt_otc_my_advertising);
        initBackAndTitle();
    }

    private void initView() {
        //设置页面默认选择情况
        setView();
        //获取币种列表和交易区
        getOtcCurrencyList();
    }

    /**
     * @description: 获取币种list
     */
    private void getOtcCurrencyList() {
        // The second argument is passed as null. The sale zones are requested only from this
        // success callback, so a failed coin request means the zone grid is never loaded.
        RemoteManager.getInstance().getOtcCurrencyList(this, null, new OnSimpleResponse<List<OtcCurrencyBean>>() {
            @Override
            public void onSuccess(List<OtcCurrencyBean> otcCurrencyBeanList) {
                // An empty response skips building the coin grid but still goes on to request the
                // zones.
                if (!otcCurrencyBeanList.isEmpty()) {
                    for (OtcCurrencyBean otcCurrencyBean : otcCurrencyBeanList) {
                        // Names are upper-cased before the duplicate check, so "usdt" followed by
                        // "USDT" yields a single "USDT" entry.
                        String item = otcCurrencyBean.getCurrencyName().toUpperCase();
                        if (!mAllCoinList.contains(item)) {
                            mAllCoinList.add(item);
                        }
                    }

                    mCoinAdapter = new RecordGridSelectAdapter(mContext, mAllCoinList, selectTradeCoin);
                    coinGridview.setAdapter(mCoinAdapter);
                    coinGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Taps at positions past the end of the coin list are ignored.
                            if (position < mAllCoinList.size()) {
                                String item = mAllCoinList.get(position);
                                // A second tap on the same coin removes it again. The adapter
                                // holds this same selection list, so notifyDataSetChanged redraws
                                // the new state.
                                if (selectTradeCoin.contains(item)) {
                                    selectTradeCoin.remove(item);
                                } else {
                                    selectTradeCoin.add(item);
                                }
                                mCoinAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                //获取交易区
                getSaleZoneList();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // Both failure paths dismiss the loading dialog and stop the chain, so no zone
                // request follows.
                dismissLoadingDialog();
                toastError(mRes, resMsg);
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                LogUtils.e(TAG, "getOtcCurrencyList is error:" + error);
            }
        });
    }

    /**
     * @description: 获取交易区list
     */
    private void getSaleZoneList() {
        RemoteManager.getInstance().getAllSaleZoneList(this, new OnSimpleResponse<List<OtcSaleZoneBean>>() {
            @Override
            public void onSuccess(List<OtcSaleZoneBean> otcSaleZoneBeanList) {
                // The dialog is dismissed here because this callback ends the coin-then-zone
                // chain.
                dismissLoadingDialog();
                // A null list leaves the zone grid without an adapter or click listener.
                if (otcSaleZoneBeanList == null) return;
                for (OtcSaleZoneBean otcSaleZoneBean : otcSaleZoneBeanList) {
                    // Keys are upper-cased and de-duplicated the same way as coin names.
                    String item = otcSaleZoneBean.getKey().toUpperCase();
                    if (!mAllZoneList.contains(item)) {
                        mAllZoneList.add(item);
                    }
                }

                mZoneAdapter = new RecordGridSelectAdapter(mContext, mAllZoneList, selectSaleZone);
                zoneGridview.setAdapter(mZoneAdapter);
                zoneGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This is the same toggle logic as the coin grid, applied to
                        // selectSaleZone and the zone adapter.
                        if (position < mAllZoneList.size()) {
                            String item = mAllZoneList.get(position);
                            if (selectSaleZone.contains(item)) {
                                selectSaleZone.remove(item);
                            } else {
                                selectSaleZone.add(item);
                            }
                            mZoneAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                dismissLoadingDialog();
                toastError(mRes, resMsg);
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                // Unlike the coin request, a network error here is shown to the user as a toast
                // rather than only logged.
                toast(error);
            }
        });
    }

    private void initListener() {
        tvTypeBuy.setOnClickListener(this);
        tvTypeSell.setOnClickListener(this);
        tvBigorder0.setOnClickListener(this);
        tvBigorder1.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If ClickUtils.checkedClick returns false for this view, the tap is dropped before any
        // state changes.
        if (!ClickUtils.checkedClick(v)) return;

        switch (v.getId()) {
            // Buy toggles code 1 and sell toggles code 0. Each tap flips membership and switches
            // between the filled style (white text) and the outlined style.
            case R.id.tv_type_buy:
                if (selectTradeType.contains(1)) {
                    // Integer.valueOf is needed here: remove(1) with a plain int would remove the
                    // element at index 1 instead of the value 1.
                    selectTradeType.remove(Integer.valueOf(1));
                    tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                    tvTypeBuy.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
                } else {
                    selectTradeType.add(1);
                    tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                    tvTypeBuy.setTextColor(mRes.getColor(R.color.white));
                }
                break;
            case R.id.tv_type_sell:
                if (selectTradeType.contains(0)) {
                    selectTradeType.remove(Integer.valueOf(0));
                    tvTypeSell.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                    tvTypeSell.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
                } else {
                    selectTradeType.add(0);
                    tvTypeSell.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                    tvTypeSell.setTextColor(mRes.getColor(R.color.white));
                }
                break;
            // The big-order toggles work the same way on selectBigOrder, with tvBigorder0 for code
            // 0 and tvBigorder1 for code 1.
            case R.id.tv_bigorder_0:
                if (selectBigOrder.contains(0)) {
                    selectBigOrder.remove(Integer.valueOf(0));
                    tvBigorder0.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                    tvBigorder0.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
                } else {
                    selectBigOrder.add(0);
                    tvBigorder0.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                    tvBigorder0.setTextColor(mRes.getColor(R.color.white));
                }
                break;
            case R.id.tv_bigorder_1:
                if (selectBigOrder.contains(1)) {
                    selectBigOrder.remove(Integer.valueOf(1));
                    tvBigorder1.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                    tvBigorder1.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
                } else {
                    selectBigOrder.add(1);
                    tvBigorder1.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                    tvBigorder1.setTextColor(mRes.getColor(R.color.white));
                }
                break;
            // The four lists go back under the same keys they arrived with. There is no break, so
            // control falls into the cancel case and both buttons finish the activity.
            case R.id.btn_confirm:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("TRADE_TYPE", selectTradeType);
                bundle.putIntegerArrayList("BIG_ORDER", selectBigOrder);
                bundle.putStringArrayList("TRADE_COIN", selectTradeCoin);
                bundle.putStringArrayList("SALE_ZONE", selectSaleZone);
                intent.putExtras(bundle);
                setResult(SELECT_RESULT_CODE, intent);
            case R.id.btn_cancel:
                AdvertisingSelectActivity.this.finish();
                break;
        }
    }

    /**
     * @description: 设置默认选择情况
     */
    private void setView() {
        // A code present in the list gets the filled style and an absent one gets the outlined
        // style. For example, [1] gives a filled buy and an outlined sell, and an empty or null
        // list outlines both.
        if (selectTradeType != null && !selectTradeType.isEmpty()) {
            if (selectTradeType.contains(1)) {
                tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvTypeBuy.setTextColor(mRes.getColor(R.color.white));
            } else {
                tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvTypeBuy.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
            if (selectTradeType.contains(0)) {
                tvTypeSell.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvTypeSell.setTextColor(mRes.getColor(R.color.white));
            } else {
                tvTypeSell.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvTypeSell.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
        } else {
            tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvTypeBuy.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            tvTypeSell.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvTypeSell.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
        }

        // Big-order toggles are painted with the same present-or-absent rule, so [0] fills
        // tvBigorder0 and outlines tvBigorder1.
        if (selectBigOrder != null && !selectBigOrder.isEmpty()) {
            if (selectBigOrder.contains(1)) {
                tvBigorder1.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvBigorder1.setTextColor(mRes.getColor(R.color.white));
            } else {
                tvBigorder1.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvBigorder1.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
            if (selectBigOrder.contains(0)) {
                tvBigorder0.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvBigorder0.setTextColor(mRes.getColor(R.color.white));
            } else {
                tvBigorder0.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvBigorder0.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
        } else {
            tvBigorder1.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvBigorder1.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            tvBigorder0.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvBigorder0.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
        }
    }
}
