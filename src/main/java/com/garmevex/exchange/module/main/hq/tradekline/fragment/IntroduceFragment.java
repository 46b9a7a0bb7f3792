/*
 * Shows a coin's description panel for one trading market: the market id from the arguments is
 * looked up in the Realm market cache to get the seller-side currency id, and once the view exists
 * that id is sent to RemoteManager. A successful response goes to displayCurrencyDesc, which picks
 * Chinese or English text by the app language and fills placeholders when no description comes
 * back. The TextView fields are shared state set by initView, and displayCurrencyDesc does nothing
 * until they are bound. Failed or erroring requests are only logged, so the panel keeps whatever
 * text it already shows.
 */
package com.garmevex.exchange.module.main.hq.tradekline.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.currency.CurrencyDescBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.manager.RemoteManager;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceFragment extends TitleBaseFragment {

    private static final String TAG = "IntroduceFragment";
    private Context mContext;
    private View mView;

    /**
     * Default market id, used only when the fragment has no arguments; when arguments exist it is
     * replaced by the MARKET_ID entry even if that entry is absent, because Bundle.getString then
     * returns null.
     */
    private String mMarketId = "336";
    /**
     * Stays -1 when the market is not in the cache, and refresh then requests the description with
     * -1.
     */
    private int mCurrencyId = -1;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvAmount;
    private TextView mTvWebsite;
    private TextView mTvWhitePage;
    private TextView mTvBlock;
    private TextView mTvAddress;
    /**
     * Row and divider for the contract address; displayCurrencyDesc shows and hides both together.
     */
    private LinearLayout llCoinAddress;
    private View line_address;
    private TextView mTvIntroduce;

    /**
     * Builds a new fragment carrying the market id and both coin symbols; of these, this class
     * reads back only MARKET_ID. It is an instance method, so a caller needs an existing instance
     * to reach it.
     */
    public IntroduceFragment newInstance(String marketId, String buy_coin, String sell_coin) {
        IntroduceFragment introduceFragment = new IntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MARKET_ID", marketId);
        bundle.putString("BUY_COIN", buy_coin);
        bundle.putString("SELL_COIN", sell_coin);
        introduceFragment.setArguments(bundle);
        return introduceFragment;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_introduce, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mMarketId = getArguments().getString("MARKET_ID");
        }
        // The cached market gives the seller currency id as a string, which is parsed to int here;
        // for example, a cached "5" makes mCurrencyId 5.
        ZBGMarketBean zbgTradeMarketBean = RealmCacheManager.getInstance().getMarketCache(mMarketId);
        if (zbgTradeMarketBean != null) {
            mCurrencyId = Integer.parseInt(zbgTradeMarketBean.getSellerCurrencyId());
        }
        // initView runs before refresh so that a response handled by displayCurrencyDesc finds the
        // views already bound.
        initView();

        refresh();
    }

    private void initView() {
        mTvName = mView.findViewById(R.id.tv_coin_name);
        mTvTime = mView.findViewById(R.id.tv_coin_time_value);
        mTvAmount = mView.findViewById(R.id.tv_coin_amount_value);
        mTvWebsite = mView.findViewById(R.id.tv_coin_website_value);
        mTvWhitePage = mView.findViewById(R.id.tv_coin_whitepage_value);
        mTvBlock = mView.findViewById(R.id.tv_coin_block_value);
        mTvAddress = mView.findViewById(R.id.tv_coin_address_value);
        llCoinAddress = mView.findViewById(R.id.ll_coin_address);
        line_address = mView.findViewById(R.id.line_address);
        mTvIntroduce = mView.findViewById(R.id.tv_coin_introduce);
    }

    /**
     * mTvName serves as the check that initView has run, since all the views are bound together
     * there.
     */
    public void displayCurrencyDesc(CurrencyDescBean currencyDescBean) {
        if (mTvName != null) {
            // A null bean or an empty name counts as no description: every text shows the none
            // string, and the address row and its divider are hidden.
            if (currencyDescBean == null || TextUtils.isEmpty(currencyDescBean.getName())) {
                // 无币种介绍，显示无
                mTvName.setText(mRes.getString(R.string.txt_coin_none));
                mTvTime.setText(mRes.getString(R.string.txt_coin_none));
                mTvAmount.setText(mRes.getString(R.string.txt_coin_none));
                mTvWebsite.setText(mRes.getString(R.string.txt_coin_none));
                mTvWhitePage.setText(mRes.getString(R.string.txt_coin_none));
                mTvBlock.setText(mRes.getString(R.string.txt_coin_none));
                llCoinAddress.setVisibility(View.GONE);
                line_address.setVisibility(View.GONE);
                mTvIntroduce.setText(mRes.getString(R.string.txt_coin_none));
            } else {
                try {
                    // Name and white paper are JSON objects keyed "cn" and "en". If either fails
                    // to parse or lacks a needed key, the JSONException skips the rest of this
                    // block, so the name (and possibly the white paper) keep their previous text
                    // while the plain fields below are still filled.
                    JSONObject jsonObject = new JSONObject(currencyDescBean.getName());
                    LogUtils.e("2222", "fwk===>>>币种介绍：" + jsonObject);
                    JSONObject paperJson = new JSONObject(currencyDescBean.getWhitePage());
                    if (LanguageUtil.isChineseLanguage()) {
                        mTvWhitePage.setText(paperJson.getString("cn"));
                        String cn_name = jsonObject.getString("cn");
                        String en_name = jsonObject.getString("en");
                        // With cn "X" and en "Y" the name reads "X(Y)". If cn equals en, only en
                        // is shown; if cn is empty or the literal text "null", en is used.
                        if (!TextUtils.isEmpty(cn_name) && !cn_name.equals("null")) {
                            if (cn_name.equals(en_name)) {
                                mTvName.setText(jsonObject.getString("en"));
                            } else {
                                mTvName.setText(jsonObject.getString("cn") + "(" + jsonObject.getString("en") + ")");
                            }
                        } else {
                            mTvName.setText(jsonObject.getString("en"));
                        }
                    } else {
                        // Any non-Chinese language uses only the English white paper and the
                        // English name.
                        mTvWhitePage.setText(paperJson.getString("en"));
                        mTvName.setText(jsonObject.getString("en"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These fields come straight from the bean, outside the try, so they are set even
                // when the JSON parsing above failed.
                mTvAmount.setText(currencyDescBean.getAmount());
                mTvTime.setText(currencyDescBean.getTime());
                mTvWebsite.setText(currencyDescBean.getWebsite());
                mTvBlock.setText(currencyDescBean.getBlock());
                // The introduction follows the same language choice as the name.
                if (LanguageUtil.isChineseLanguage()) {
                    mTvIntroduce.setText(currencyDescBean.getIntroduce());
                } else {
                    mTvIntroduce.setText(currencyDescBean.getIntroduceEn());
                }
                LogUtils.e("2222", "fwk===>>>币种介绍22：" + currencyDescBean.toString());

                // Both are made visible first because an earlier call through the none branch may
                // have hidden them. They are hidden again when the contract address is empty or
                // its trimmed text is "null".
                llCoinAddress.setVisibility(View.VISIBLE);
                line_address.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(currencyDescBean.getContractAddress()) || currencyDescBean.getContractAddress().trim().equals("null")) {
                    llCoinAddress.setVisibility(View.GONE);
                    line_address.setVisibility(View.GONE);
                } else {
                    mTvAddress.setText(currencyDescBean.getContractAddress());
                }
            }
        }
    }

    /**
     * Requests the description for the current mCurrencyId, passing this fragment to
     * RemoteManager. Only onSuccess changes the UI; the other three callbacks just log.
     */
    public void refresh() {
        RemoteManager.getInstance().getCoinIntroduced(this, mCurrencyId, new RemoteManager.OnCallBack<CurrencyDescBean>() {
            @Override
            public void onResponse(HttpResult<CurrencyDescBean> response) {
                LogUtils.e("2222", "fwk====>>>>>>getCoinIntroduced:" + response.toString());
            }

            @Override
            public void onSuccess(CurrencyDescBean data) {
                displayCurrencyDesc(data);
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                LogUtils.d("9999", "fwk===>>>>>>币种介绍失败：" + resMsg.toString());
            }

            @Override
            public void onError(String error) {
                LogUtils.d("9999", "fwk===>>>>>>币种介绍异常：" + error);
            }
        });
    }
}
