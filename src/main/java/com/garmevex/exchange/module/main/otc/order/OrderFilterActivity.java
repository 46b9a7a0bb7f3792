/*
 * Lets the user pick OTC order filters (trade direction, large-order flag, coin, order status and
 * appeal type) and returns the picks to the caller as string lists. onCreate restores earlier
 * picks from the Intent extras, then initView paints the four toggle views and the grid setup
 * methods bind each grid to an adapter that is given that grid's selected list. The status and
 * appeal grids each keep a display-label list and a code list matched by position, and their click
 * handlers keep the label and code selections in step. The coin grid is only built once the
 * currency request succeeds, and confirm packs the code lists into a result Intent under the same
 * keys onCreate reads.
 */
package com.garmevex.exchange.module.main.otc.order;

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
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.module.main.otc.adapter.RecordGridSelectAdapter;
import com.garmevex.exchange.module.main.tools.AssistantOtc;
import com.garmevex.exchange.module.main.view.LineGridView;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderFilterActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Log tag used only by the error callback of the currency request.
     */
    private static final String TAG = "OrderFilterActivity";

    @BindView(R.id.tv_type_buy)
    TextView tvTypeBuy;
    @BindView(R.id.tv_type_sell)
    TextView tvTypeSell;
    @BindView(R.id.tv_bigorder_0)
    TextView tvBigorder0;
    @BindView(R.id.tv_bigorder_1)
    TextView tvBigorder1;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.coin_gridview)
    LineGridView coinGridView;
    @BindView(R.id.status_gridview)
    LineGridView statusGridView;
    @BindView(R.id.appeal_gridview)
    LineGridView appealGridView;


    /**
     * Binding handle created in onCreate and released in onDestroy.
     */
    private Unbinder mButterKnife;
    private Context mContext;
    private RecordGridSelectAdapter mStatusAdapter;
    private RecordGridSelectAdapter mCoinAdapter;
    private RecordGridSelectAdapter mAppealAdapter;

    //筛选项
    private ArrayList<String> selectTradeType=new ArrayList();   //交易方向:1=买入,0=卖出
    /**
     * Holds "1" for large orders and "0" for the rest; either, both or neither may be present.
     */
    private ArrayList<String> selectBigOrder=new ArrayList();      //是否是大单:1=是,0=否
    /**
     * Display labels of the chosen statuses, kept in step with selectOrderIntStatus; clicks are
     * matched against these labels, while the codes are what get returned.
     */
    private ArrayList<String> selectOrderStatus=new ArrayList();  //订单状态
    private ArrayList<String> selectTradeCoin=new ArrayList();       //交易币种
    private ArrayList<String> selectAppealType=new ArrayList();       //申诉类型
    /**
     * Appeal codes "1" to "4" as strings; this list, not selectAppealType, is read from the Intent
     * and returned on confirm.
     */
    private ArrayList<String> selectAppealIntType=new ArrayList();       //申诉类型int
    private ArrayList<String> selectOrderIntStatus=new ArrayList();  //订单状态int
    /**
     * Filled by the currency request, upper-cased and without duplicates.
     */
    private List<String> mAllCoinList=new ArrayList<>();  //所有币种
    private List<String> mAllStatusList=new ArrayList<>();  //所有状态
    private List<String> mAllAppealList=new ArrayList<>();  //所有申诉类型
    /**
     * Appeal codes that match mAllAppealList by position.
     */
    private List<String> mAllAppealIntStrList=new ArrayList<>();  //所有申诉类型 string

    /**
     * Status codes that match mAllStatusList by position; -2 is the code tied to the appeal grid.
     */
    private List<String> mAllStatusIntList=new ArrayList<>();  //所有状态int

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_order_filter);
        mButterKnife= ButterKnife.bind(this);
        mContext=this;
        // The five extras are read only when TRADE_TYPE is present, and they are the same five
        // keys the confirm branch writes.
        Intent intent = getIntent();
        if (intent!=null){
            if (intent.hasExtra("TRADE_TYPE")){
                selectTradeType=intent.getStringArrayListExtra("TRADE_TYPE");
                selectBigOrder=intent.getStringArrayListExtra("BIG_ORDER");
                selectTradeCoin=intent.getStringArrayListExtra("TRADE_COIN");
                selectOrderIntStatus=intent.getStringArrayListExtra("ORDER_STATUS");
                selectAppealIntType=intent.getStringArrayListExtra("APPEAL_TYPE");
            }
        }

        // The restored picks must be in place before initView styles the toggles and the grids
        // build their selected label lists from them.
        initView();
        initGridView();
        initListener();
        titleValue=getResources().getString(R.string.txt_otc_order_filter);
        initBackAndTitle();
    }

    private void initGridView() {
        getOtcCurrencyList();
        initStatusGridView();
        initAppealGridView();

    }

    /**
     * Builds the status grid from six fixed codes, with labels from AssistantOtc in the same
     * order. The restored codes are turned into labels so the adapter can mark them. A click
     * toggles both the label and the code at that position. Unselecting -2 also clears every
     * appeal pick, so no appeal type stays chosen without the appeal status.
     */
    public void initStatusGridView(){
        mAllStatusIntList.add(String.valueOf(-1));
        mAllStatusIntList.add(String.valueOf(0));
        mAllStatusIntList.add(String.valueOf(1));
        mAllStatusIntList.add(String.valueOf(-2));
        mAllStatusIntList.add(String.valueOf(2));
        mAllStatusIntList.add(String.valueOf(3));

        mAllStatusList= AssistantOtc.bridgeOtcIntStatusToStringArray(this,mAllStatusIntList);
        selectOrderStatus= AssistantOtc.bridgeOtcIntStatusToStringArray(this,selectOrderIntStatus);

        mStatusAdapter=new RecordGridSelectAdapter(mContext, mAllStatusList, selectOrderStatus);
        statusGridView.setAdapter(mStatusAdapter);
        statusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of the label list are ignored.
                if (position<mAllStatusList.size()){
                    String tempString = mAllStatusList.get(position);
                    String temInt = mAllStatusIntList.get(position);
                    if (selectOrderStatus.contains(tempString)){
                        selectOrderStatus.remove(tempString);
                        // Removes the code by value rather than by index, because the argument is
                        // a String.
                        selectOrderIntStatus.remove(temInt);
                        if (temInt.equals(String.valueOf(-2))) {//申述
                            selectAppealType.clear();
                            selectAppealIntType.clear();
                            if (mAppealAdapter!=null){
                                mAppealAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        selectOrderStatus.add(tempString);
                        selectOrderIntStatus.add(temInt);
                    }
                    // The adapter was given selectOrderStatus, so the redraw picks up the change
                    // made above.
                    mStatusAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the appeal grid from four labels with codes "1" to "4". Each restored code is treated
     * as a 1-based position: "3" gives index 2, the third label. Selecting an appeal type also
     * selects status -2 if it is missing, which mirrors the rule in the status grid. Unselecting
     * an appeal type leaves the status alone.
     */
    public void initAppealGridView(){
        mAllAppealList.add(mRes.getString(R.string.txt_otc_appeal_seller_no_goods));
        mAllAppealList.add(mRes.getString(R.string.txt_otc_appeal_seller_unpaid));
        mAllAppealList.add(mRes.getString(R.string.txt_otc_appeal_user_no_goods));
        mAllAppealList.add(mRes.getString(R.string.txt_otc_appeal_user_unpaid));

        mAllAppealIntStrList.add("1");
        mAllAppealIntStrList.add("2");
        mAllAppealIntStrList.add("3");
        mAllAppealIntStrList.add("4");
        for (String attype : selectAppealIntType) {
            int typeindex= Integer.parseInt(attype)-1;
            // Only indexes below the label count are used, so code "5" gives index 4 and is
            // skipped.
            if (typeindex<mAllAppealList.size()){
                String appealStatus = mAllAppealList.get(typeindex);
                selectAppealType.add(appealStatus);
            }
        }

        mAppealAdapter = new RecordGridSelectAdapter(mContext, mAllAppealList, selectAppealType);
        appealGridView.setAdapter(mAppealAdapter);
        appealGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position<mAllAppealList.size()){
                    String tempString = mAllAppealList.get(position);
                    String tempInt = mAllAppealIntStrList.get(position);
                    if (selectAppealType.contains(tempString)){
                        selectAppealType.remove(tempString);
                        selectAppealIntType.remove(tempInt);
                    }else {
                        selectAppealType.add(tempString);
                        selectAppealIntType.add(tempInt);
                        // 选择申诉类型之后 订单状态自动勾选申诉
                        String temstatus=String.valueOf(-2);
                        // Added only if absent, so the status lists never get a second -2.
                        if (!selectOrderIntStatus.contains(temstatus)){
                            selectOrderStatus.add(AssistantOtc.bridgeOtcIntStatusToString(mContext,temstatus));
                            selectOrderIntStatus.add(temstatus);
                            if (mStatusAdapter!=null){
                                mStatusAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mAppealAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 获取法币币种列表
     */
    private void getOtcCurrencyList() {
        // A loading dialog stays up until one of the three callbacks dismisses it. The coin grid
        // gets no adapter until onSuccess runs, and on failure or error it stays empty.
        showLoadingDialog();
        RemoteManager.getInstance().getOtcCurrencyList(this, null, new OnSimpleResponse<List<OtcCurrencyBean>>() {
            @Override public void onSuccess(List<OtcCurrencyBean> otcCurrencyBeans) {
                dismissLoadingDialog();
                for (OtcCurrencyBean bean:otcCurrencyBeans) {
                    // Names are upper-cased before the duplicate check, so "usdt" and "USDT"
                    // collapse into the single entry "USDT".
                    String str=bean.getCurrencyName().toUpperCase();
                    if (!mAllCoinList.contains(str))mAllCoinList.add(str);
                }
                // Built here rather than in initGridView because the coin list only exists once
                // the response arrives.
                mCoinAdapter=new RecordGridSelectAdapter(mContext, mAllCoinList, selectTradeCoin);
                coinGridView.setAdapter(mCoinAdapter);
                coinGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position<mAllCoinList.size()){
                            String tempString = mAllCoinList.get(position);
                            if (selectTradeCoin.contains(tempString)){
                                selectTradeCoin.remove(tempString);
                            }else {
                                selectTradeCoin.add(tempString);
                            }
                            mCoinAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override public void onFailed(ResMsg resMsg) {
                dismissLoadingDialog();
                toastError(mRes,resMsg);
            }

            @Override public void onError(String e) {
                dismissLoadingDialog();
                LogUtils.e(TAG, "getOtcCurrencyList is error:" + e);
            }
        });
    }

    /**
     * Covers the four toggle views and both buttons; the grids have their own item listeners.
     */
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
        // Each toggle adds its code to its list or removes it, then initView repaints all four
        // toggle views from the lists.
        switch (v.getId()){
            case R.id.tv_type_buy:
                if (selectTradeType.contains(String.valueOf(1))) {
                    selectTradeType.remove(String.valueOf(1));
                }else {
                    selectTradeType.add(String.valueOf(1));
                }
                initView();
                break;
            case R.id.tv_type_sell:
                if (selectTradeType.contains(String.valueOf(0))) {
                    selectTradeType.remove(String.valueOf(0));
                }else {
                    selectTradeType.add(String.valueOf(0));
                }
                initView();
                break;
            case R.id.tv_bigorder_1:
                if (selectBigOrder.contains(String.valueOf(1))) {
                    selectBigOrder.remove(String.valueOf(1));
                }else {
                    selectBigOrder.add(String.valueOf(1));
                }
                initView();
                break;
            case R.id.tv_bigorder_0:
                if (selectBigOrder.contains(String.valueOf(0))) {
                    selectBigOrder.remove(String.valueOf(0));
                }else {
                    selectBigOrder.add(String.valueOf(0));
                }
                initView();
                break;
            // Returns the code lists, not the label lists, under the keys onCreate reads, with
            // result code 4098. There is no break here, so control falls into the cancel case and
            // finish closes the screen in both cases.
            case R.id.btn_confirm:
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("TRADE_TYPE",selectTradeType);
                bundle.putStringArrayList("BIG_ORDER",selectBigOrder);
                bundle.putStringArrayList("TRADE_COIN",selectTradeCoin);
                bundle.putStringArrayList("ORDER_STATUS",selectOrderIntStatus);
                bundle.putStringArrayList("APPEAL_TYPE",selectAppealIntType);
                intent.putExtras(bundle);
                //将Intent传递给Activity
                setResult(4098,intent);
                // 确认后同样关闭页面
            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    /**
     * Paints each toggle as selected (filled drawable, white text) or unselected (stroke drawable,
     * pay text colour), depending on whether its code is in the list. A null or empty list paints
     * both of its views as unselected.
     */
    private void initView(){
        if (selectTradeType!=null && !selectTradeType.isEmpty()){
            if (selectTradeType.contains(String.valueOf(1))){
                tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvTypeBuy.setTextColor(mRes.getColor(R.color.white));
            }else {
                tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvTypeBuy.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
            if (selectTradeType.contains(String.valueOf(0))){
                tvTypeSell.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvTypeSell.setTextColor(mRes.getColor(R.color.white));
            }else {
                tvTypeSell.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvTypeSell.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
        }else {
            tvTypeBuy.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvTypeBuy.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            tvTypeSell.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvTypeSell.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
        }
        if (selectBigOrder!=null&&!selectBigOrder.isEmpty()){
            if (selectBigOrder.contains(String.valueOf(1))){
                tvBigorder1.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvBigorder1.setTextColor(mRes.getColor(R.color.white));
            }else {
                tvBigorder1.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvBigorder1.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
            if (selectBigOrder.contains(String.valueOf(0))){
                tvBigorder0.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
                tvBigorder0.setTextColor(mRes.getColor(R.color.white));
            }else {
                tvBigorder0.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
                tvBigorder0.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            }
        }else {
            tvBigorder1.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvBigorder1.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            tvBigorder0.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvBigorder0.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the view fields that were bound in onCreate.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
