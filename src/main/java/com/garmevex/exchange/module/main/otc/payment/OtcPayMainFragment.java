/*
 * Shows one pager page per currency the server returns for a sale zone, with a tab indicator above
 * the pages. newFragment packs zone, currency and trade type into arguments, and onViewCreated
 * reads them and requests the currency list only when a zone is present. On success, setIndicator
 * builds an OtcPayTypeFragment for each currency name, wires adapter and indicator, and preselects
 * the page matching the requested currency. Page changes report the chosen currency to a hosting
 * OtcPayMainActivity. onDestroyView drops page listeners before releasing the view bindings.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.otc.OtcPayMainActivity;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;

import java.util.ArrayList;
import java.util.List;

public class OtcPayMainFragment extends TitleBaseFragment {
  private static final String TAG = "OtcPayMainFragment";
  @BindView(R.id.currency_view_pager)
  ViewPager currencyViewPager;
  @BindView(R.id.currency_indicator)
  ViewpagerIndicator currencyIndicator;

  private Unbinder mButterKnife;
  private String mSaleZone;
  private String mSaleCurrency;
  private int mTradeType;
  private List<String> mCoinTitleList = new ArrayList<>();
  private BasePagerAdapter currencyPagerAdapter;

  /**
   * The bundle keys must match those read in onViewCreated; the currency is stored under
   * "TRADE_COIN", not a currency-named key.
   */
  public static OtcPayMainFragment newFragment(String saleZone, String saleCurrency, int tradeType) {
	Bundle bundle = new Bundle();
	bundle.putString("SALE_ZONE", saleZone);
	bundle.putString("TRADE_COIN", saleCurrency);
	bundle.putInt("TRADE_TYPE", tradeType);
	OtcPayMainFragment fragment = new OtcPayMainFragment();
	fragment.setArguments(bundle);
	return fragment;
  }

  @Override
  public void onAttach(Context context) {
	super.onAttach(context);
	// Keeps the context in the inherited mContext field as soon as the fragment is attached.
	mContext = context;
  }

  @Override
  protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	return inflater.inflate(R.layout.fragment_otc_payment_main, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	mButterKnife = ButterKnife.bind(this, view);
	// Without a SALE_ZONE argument nothing is requested and the pager stays empty; the check also
	// keeps mSaleZone non-null for the toLowerCase call in getOtcCurrencyList.
	if (getArguments() != null && getArguments().getString("SALE_ZONE") != null) {
	  mSaleZone = getArguments().getString("SALE_ZONE");
	  mSaleCurrency = getArguments().getString("TRADE_COIN");
	  // Trade type falls back to 0 when the argument is absent.
	  mTradeType = getArguments().getInt("TRADE_TYPE", 0);
	  getOtcCurrencyList();
	}
  }

  private void getOtcCurrencyList() {
	// The zone is sent lower-cased, e.g. "ABC" becomes "abc".
	String saleZone = mSaleZone.toLowerCase();
	RemoteManager.getInstance()
		.getOtcCurrencyList(this, saleZone, new OnSimpleResponse<List<OtcCurrencyBean>>() {
		  @Override
		  public void onSuccess(List<OtcCurrencyBean> otcCurrencyList) {
			// A null or empty list leaves the previous titles and pages unchanged. Otherwise the
			// titles are rebuilt upper-cased, e.g. "abc" becomes "ABC".
			if (otcCurrencyList != null && !otcCurrencyList.isEmpty()) {
			  mCoinTitleList.clear();
			  for (OtcCurrencyBean otcCurrencyBean : otcCurrencyList) {
				mCoinTitleList.add(otcCurrencyBean.getCurrencyName().toUpperCase());
			  }
			  setIndicator();
			}
		  }

		  @Override
		  public void onFailed(ResMsg errorMsg) {
			// Server-reported failures are shown as a toast, while transport errors in onError are
			// only logged and the user sees nothing.
			toastError(mRes, errorMsg);
		  }

		  @Override
		  public void onError(String message) {
			LogUtils.e(TAG, "getOtcCurrencyList is error:" + message);
		  }
		});
  }

  /**
   * 币种指示器
   */
  private void setIndicator() {
	// Stays 0 when no title matches, so the first page is shown. The match ignores case, so a
	// requested "abc" selects title "ABC"; if several titles match, the last one wins.
	int saleCurrencyIndex = 0;
	List fragments = new ArrayList<>();
	for (int i = 0; i < mCoinTitleList.size(); i++) {
	  fragments.add(OtcPayTypeFragment.newFragment(mSaleZone, mTradeType, mCoinTitleList.get(i)));
	  if (!TextUtils.isEmpty(mSaleCurrency) && mCoinTitleList.get(i).equalsIgnoreCase(mSaleCurrency)) {
		saleCurrencyIndex = i;
	  }
	}
	// The child fragment manager makes this fragment own the page fragments.
	currencyPagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragments);
	currencyPagerAdapter.setTitleList(mCoinTitleList);
	currencyViewPager.setAdapter(currencyPagerAdapter);
	currencyIndicator.setIndicatorWrapText(true)
		.setIndicatorColor(mRes.getColor(R.color.otc_tab_select_text))// 指示器颜色
		.setIndicatorHeight(3) // 指示器高度
		.setTabTextSize(14)  // 文字大小
		.setTabTextColorRes(R.color.otc_tab_unselect_text) // 文字色
		.setTabPadding(26) // 内边距
		.setSelectedTabTextSize(14) // 标签选中时文字大小
		.setSelectedTabTextColor(mRes.getColor(R.color.otc_tab_select_text)); // 标签选中时文字颜色

	// Called after the adapter is set so the indicator can read the titles from it.
	currencyIndicator.setViewPager(currencyViewPager); // 和viewPager绑定

	// Registered before setCurrentItem below, so preselecting a page other than the current one
	// also reports its currency to the activity.
	currencyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	  @Override
	  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	  }

	  @Override
	  public void onPageSelected(int position) {
		LogUtils.e("44889", "fwk====>>>>\u8fd9\u662f\u9009\u4e2d\u5e01\u79cd\uff1a" + mCoinTitleList.get(position));
		// The callback can arrive after the fragment is detached or while another activity hosts
		// it; in those cases nothing is reported.
		if (isAdded() && getActivity() != null && getActivity() instanceof OtcPayMainActivity) {
		  ((OtcPayMainActivity) getActivity()).setSaleCurrency(mCoinTitleList.get(position));
		}
	  }

	  @Override
	  public void onPageScrollStateChanged(int state) {

	  }
	});

	if (saleCurrencyIndex < mCoinTitleList.size()) {
	  currencyViewPager.setCurrentItem(saleCurrencyIndex);
	}
  }

  @Override
  public void onDestroyView() {
	// Listeners are cleared first because unbind nulls currencyViewPager.
	if (currencyViewPager != null) {
	  currencyViewPager.clearOnPageChangeListeners();
	}
	mButterKnife.unbind();
	super.onDestroyView();
  }
}
