/*
 * Starts the country, currency, red-packet currency and contract currency picker activities for a
 * result. Each uses a request code that the caller's onActivityResult can match, and the two
 * currency pickers share the same code.
 */
package com.garmevex.exchange.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garmevex.exchange.module.custom.ChooseContractCurrencyActivity;
import com.garmevex.exchange.module.custom.ChooseCountryActivity;
import com.garmevex.exchange.module.custom.ChooseCurrencyActivity;
import com.garmevex.exchange.module.redpacket.ChoosePacketCurrencyActivity;

public class UIHelper {
    public static final int REQUEST_CODE_GET_COUNTRY = 10001;
    /**
     * Not referenced in this class; it is declared beside its matching request code.
     */
    public static final int RESULT_CODE_GET_COUNTRY = 20001;
    public static final int REQUEST_CODE_GET_CURRENCY = 30001;
    public static final int RESULT_CODE_GET_CURRENCY = 40001;
    public static final int REQUEST_CODE_GET_CONTRACT_CURRENCY = 50001; // 获取合约交易币种
    public static final int RESULT_CODE_GET_CONTRACT_CURRENCY = 60001;

    //跳转到该页面进行国家的选择
    public static void showChooseCountry(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ChooseCountryActivity.class);
        // Started from the fragment, so the result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE_GET_COUNTRY);
    }

    //跳转到该页面进行国家的选择
    public static void showChooseCountry(Activity activity) {
        Intent intent = new Intent(activity, ChooseCountryActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_GET_COUNTRY);
    }

    //跳转到该页面进行币种的选择
    public static void showChooseCurrency(Activity activity) {
        showChooseCurrency(activity, false);
    }

    //跳转到该页面进行币种的选择
    public static void showChooseCurrency(Activity activity, boolean ignoreZero) {
        Intent intent = new Intent(activity, ChooseCurrencyActivity.class);
        // Passed to the picker as a boolean extra under the key "ignoreZero"; the single-argument
        // overload sends false.
        intent.putExtra("ignoreZero", ignoreZero);
        activity.startActivityForResult(intent, REQUEST_CODE_GET_CURRENCY);

    }

    //跳转到该页面进行币种的选择
    public static void showChoosePacketCurrency(Activity activity, boolean ignoreZero) {
        Intent intent = new Intent(activity, ChoosePacketCurrencyActivity.class);
        intent.putExtra("ignoreZero", ignoreZero);
        // Shares REQUEST_CODE_GET_CURRENCY with showChooseCurrency, so a caller that opens both
        // cannot tell them apart by request code.
        activity.startActivityForResult(intent, REQUEST_CODE_GET_CURRENCY);
    }

    // 跳转到该页面进行币币、合约币种的选择
    public static void showChooseContractCurrency(Activity activity, String type) {
        Intent intent = new Intent(activity, ChooseContractCurrencyActivity.class);
        // The transfer type string goes to the picker unchanged under the key "transferType".
        intent.putExtra("transferType", type);
        activity.startActivityForResult(intent, REQUEST_CODE_GET_CONTRACT_CURRENCY);
    }
}
