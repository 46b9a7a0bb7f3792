/*
 * Shows one sale zone's advertising form as a pager of per-currency pages, with a tab indicator
 * and a drop-down for switching zones. onViewCreated reads the arguments from one of the two
 * factories, starts the currency request for the selected zone and builds the zone dialog. A
 * non-empty reply reaches setIndicator, which makes one NewAdvertisingTypeFragment per currency,
 * picks the starting page and attaches a fresh indicator. Picking a different zone only updates
 * the label and calls the registered OnSaleZoneSelectListener; in the shown parent,
 * NewAdvertisingMainFragment, that callback replaces this whole fragment with one built for the
 * new zone.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.otc.dialog.SaleZoneSelectDialog;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

public class NewAdvertisingFragment extends TitleBaseFragment {
    private static final String TAG = "NewAdvertisingFragment";
    @BindView(R.id.rl_sale_zone_select)
    RelativeLayout rlSaleZoneSelect;
    @BindView(R.id.tv_sale_zone)
    TextView tvSaleZone;
    @BindView(R.id.iv_sale_zone)
    ImageView ivSaleZone;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.line_title_zone)
    View lineTitleZone;
    /**
     * Not bound by ButterKnife; setIndicator creates a new instance each time a currency list
     * arrives.
     */
    ViewpagerIndicator saleZoneIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout ll_indicator;

    private Context mContext;
    private Unbinder mButterKnife;
    /**
     * Non-null only when created through the bean factory. Each page then receives the bean, and
     * the pager opens on the bean's currency when its territory matches the selected zone.
     */
    private OtcTradeBean.TradeBean mTradeBean=null;
    /**
     * Stays -1 only when there are no arguments; otherwise it is read with a default of 1.
     */
    private int mTradeType=-1;
    private int mSaleZoneIndex = 0;
    private SaleZoneSelectDialog mSaleZoneSelectDialog;
    /**
     * Replaced by the argument list in onViewCreated. The dialog, the label and the currency
     * request all index it with mSaleZoneIndex, so that index must be in range.
     */
    private List<String> mSaleZoneList=new ArrayList<>();
    private OnSaleZoneSelectListener mListener;
    private BasePagerAdapter currencyPagerAdapter;
    private ArrayList<String> mCoinTitleList = new ArrayList<>();
    /**
     * Only a non-empty TRADE_COIN argument overwrites "--". The value therefore never becomes
     * empty, and the else-if branch in setIndicator runs whenever the bean branch does not.
     */
    private String mSaleCurrency = "--";

    /**
     * Factory for a new ad: zone index, preselected coin, trade type and the zone list. The index
     * must be valid for the list, because initSaleZoneSelectDialog calls get on it straight away.
     */
    public static NewAdvertisingFragment newFragment(int type, String tradeCoin, int index, ArrayList<String> list) {
        NewAdvertisingFragment newAdvertisingFragment = new NewAdvertisingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SALE_ZONE", index);
        bundle.putString("TRADE_COIN", tradeCoin);
        bundle.putInt("TRADE_TYPE", type);
        bundle.putStringArrayList("saleZoneList", list);
        newAdvertisingFragment.setArguments(bundle);

        return newAdvertisingFragment;
    }

    /**
     * Factory for an existing trade: it stores no TRADE_COIN, so mSaleCurrency stays "--" and the
     * starting page comes from the bean instead.
     */
    public static NewAdvertisingFragment newFragment(int type, int index, ArrayList<String> list, OtcTradeBean.TradeBean bean) {
        NewAdvertisingFragment newAdvertisingFragment = new NewAdvertisingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SALE_ZONE", index);
        bundle.putInt("TRADE_TYPE", type);
        bundle.putStringArrayList("saleZoneList", list);
        bundle.putSerializable("bean",bean);
        newAdvertisingFragment.setArguments(bundle);

        return newAdvertisingFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so setIndicator can construct the ViewpagerIndicator.
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_advertising, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the arguments are read, because the bean case hides
        // lineTitleZone below.
        mButterKnife = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if(bundle != null){
            mTradeType = bundle.getInt("TRADE_TYPE",1);
            mSaleZoneIndex = bundle.getInt("SALE_ZONE", 0);
            mSaleZoneList = bundle.getStringArrayList("saleZoneList");
            if(bundle.get("bean") != null){
                mTradeBean = (OtcTradeBean.TradeBean)bundle.getSerializable("bean");
                lineTitleZone.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(bundle.getString("TRADE_COIN"))) {
                mSaleCurrency = bundle.getString("TRADE_COIN");
            }
            // Both calls read mSaleZoneList and mSaleZoneIndex, so they must follow the reads
            // above. The currency request is asynchronous and finishes later in setIndicator.
            getOtcCurrencyList();
            initSaleZoneSelectDialog();
        }
    }


    /**
     * Shows the current zone name and builds the zone dialog once. Re-selecting the zone already
     * shown does nothing; a new choice updates the label and notifies mListener.
     */
    private void initSaleZoneSelectDialog() {
        tvSaleZone.setText(mSaleZoneList.get(mSaleZoneIndex));

        mSaleZoneSelectDialog = new SaleZoneSelectDialog(this)
                .initGridView(mSaleZoneList, mSaleZoneIndex)
                .setOnItemCheckClickListener(new SaleZoneSelectDialog.OnItemCheckClickListener() {
                    @Override
                    public void onItemCheckClick(int position) {
                        if (mSaleZoneIndex != position) {
                            mSaleZoneIndex = position;
                            tvSaleZone.setText(mSaleZoneList.get(mSaleZoneIndex));
                            // setSaleZoneSelectListener must have been called before a different
                            // zone is picked.
                            mListener.onSaleZoneSelect(position);
                        }
                    }
                })
                .setDismissListener(new SaleZoneSelectDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivSaleZone.setImageResource(R.mipmap.otc_pay_area_select_down);
                    }
                });

        rlSaleZoneSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof TitleBaseActivity) {
                    ((TitleBaseActivity) getActivity()).hintKeyBoard();
                }

                ivSaleZone.setImageResource(R.mipmap.otc_pay_area_select_up);
                // Caps the dialog height at five row heights. For example, with 8 zones and a 40
                // px row the dialog is 200 px tall; with 5 or fewer zones it wraps its content.
                int height = mSaleZoneList.size() > 5 ? 5 * rlSaleZoneSelect.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
                // The dialog is the same width as the zone row and is shown anchored to the
                // toolbar.
                mSaleZoneSelectDialog.setSize(rlSaleZoneSelect.getWidth(), height).show(toolbar);
            }
        });
    }

    /**
     * Asks for the currencies of the selected zone, lowercased first; for example, "USD" is sent
     * as "usd".
     */
    private void getOtcCurrencyList() {
        LogUtils.e("44990", "fwk===>>>>>这是获取指定法币的交易区间：" + this);
        showLoadingDialog();
        String currency = mSaleZoneList.get(mSaleZoneIndex);
        currency = currency.toLowerCase();
        RemoteManager.getInstance().getOtcCurrencyList(this, currency, false, new OnSimpleResponse<List<OtcCurrencyBean>>() {
            @Override
            public void onSuccess(List<OtcCurrencyBean> list) {
                dismissLoadingDialog();
                // A null or empty reply only dismisses the loading dialog; no pages or indicator
                // are built.
                if (list == null || list.isEmpty()) {
                    return;
                }
                mCoinTitleList.clear();
                for (OtcCurrencyBean bean : list) {
                    // Titles are uppercased so they compare equal to the uppercased bean currency
                    // in setIndicator.
                    mCoinTitleList.add(bean.getCurrencyName().toUpperCase());
                    LogUtils.e("44990", "fwk===>>>>>这是OTC币种信息:" + bean.getCurrencyName().toUpperCase());
                }
                setIndicator();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                dismissLoadingDialog();
                // mRes comes from the base class and is used to turn the ResMsg into a message.
                String msg = ErrorUtil.getExceptionFromResMsg(mRes, resMsg);
                toast(msg);
            }

            @Override
            public void onError(String exception) {
                dismissLoadingDialog();
                LogUtils.e(TAG, "getOtcCurrencyList is error:" + exception);
            }
        });
    }

    /**
     * Rebuilds the pager from mCoinTitleList: new child pages, a new adapter, the starting page
     * and a new indicator. Each call replaces whatever an earlier call set up.
     */
    private void setIndicator() {

        List<NewAdvertisingTypeFragment> list = new ArrayList<>();
        for (String coinName : mCoinTitleList) {
            if(mTradeBean == null){
                list.add(NewAdvertisingTypeFragment.newFragment(mSaleZoneList.get(mSaleZoneIndex), mTradeType, coinName));
            }else {
                list.add(NewAdvertisingTypeFragment.newFragment(mSaleZoneList.get(mSaleZoneIndex), mTradeType, coinName,mTradeBean));
            }
        }
        // A new adapter every call means any earlier pages are replaced rather than updated.
        currencyPagerAdapter = new BasePagerAdapter<>(getChildFragmentManager(), list);
        currencyPagerAdapter.setTitleList(mCoinTitleList);
        viewPager.setAdapter(currencyPagerAdapter);
        // Taken only when the selected zone equals the bean's uppercased territory; for example,
        // zone "USD" with territory "usd" matches. The loop then selects the page whose title
        // equals the bean's currency, and the pager stays on page 0 if none does.
        if (mTradeBean != null && mSaleZoneList.get(mSaleZoneIndex).equals(mTradeBean.getSalesTerritory().toUpperCase())) {
            String s = mTradeBean.getCurrencyName().toUpperCase();
            for (int i = 0; i < mCoinTitleList.size(); i++) {
                if (s.equals(mCoinTitleList.get(i))) {
                    viewPager.setCurrentItem(i);
                }
            }
        }else if(!TextUtils.isEmpty(mSaleCurrency)){
            // Added before setCurrentItem below, so the jump to a preselected coin can also be
            // reported. Each selected page's coin is pushed to the host only when the host is a
            // PublishOrdersActivity.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if(isAdded() && getActivity() != null && getActivity() instanceof PublishOrdersActivity) {
                        ((PublishOrdersActivity)getActivity()).setSaleCurrency(mCoinTitleList.get(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The last title matching mSaleCurrency, ignoring case, wins. With the default "--"
            // nothing matches, so the first page is kept.
            int currentItem=0;
            for (int i = 0; i < mCoinTitleList.size(); i++) {
                if(mCoinTitleList.get(i).equalsIgnoreCase(mSaleCurrency)){
                    currentItem = i;
                }
            }
            if(currentItem < mCoinTitleList.size()) {
                viewPager.setCurrentItem(currentItem);
            }
        }
        // Removes any indicator from an earlier call so repeated rebuilds don't stack tabs.
        ll_indicator.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        saleZoneIndicator = new ViewpagerIndicator(mContext);
        ll_indicator.addView(saleZoneIndicator, layoutParams);
        saleZoneIndicator.setExpand(false)
                .setIndicatorWrapText(true)
                .setIndicatorColor(mRes.getColor(R.color.otc_tab_select_text))
                .setIndicatorHeight(3)
                .setTabTextSize(14)
                .setTabTextColorRes(R.color.otc_tab_unselect_text)
                .setTabPadding(26)
                .setSelectedTabTextSize(14)
                .setSelectedTabTextColor(mRes.getColor(R.color.otc_tab_select_text));
        // Attached after the adapter is set so the indicator can read the page titles from it.
        saleZoneIndicator.setViewPager(viewPager);
    }

    /**
     * Returns this so the parent can chain it onto the factory call inside its fragment
     * transaction.
     */
    public NewAdvertisingFragment setSaleZoneSelectListener(OnSaleZoneSelectListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        // Releases the view references set by ButterKnife.bind in onViewCreated.
        mButterKnife.unbind();
        super.onDestroyView();
    }

    /**
     * Receives the new index into the zone list given to this fragment.
     */
    public interface OnSaleZoneSelectListener {
        void onSaleZoneSelect(int postion);
    }


}
