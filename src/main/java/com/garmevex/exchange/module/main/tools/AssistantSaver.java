/*
 * Holds, for the whole process, the list of coins that can be transferred. The list starts from a
 * comma-separated configuration value and is later replaced by the list the server returns.
 * getInstance creates the single instance through the nested holder class. getZbHostConfigList
 * sends a request whose success branch swaps in the server list and sets the obtained flag. Until
 * that happens, getZBTransferCurrency returns the configured list.
 */
package com.garmevex.exchange.module.main.tools;

import android.content.Context;

import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.source.ConfigSource;
import com.garmevex.framework.manager.ConfigurationManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssistantSaver {

    public static final String TAG = "AssistantSaver";

    /**
     * The constructor replaces this initial empty list straight away.
     */
    private List<String> mZBTransferCurrency = new ArrayList<String>();

    /**
     * Becomes true only after a server response with a non-null coin list.
     */
    private boolean mZBCurrencyHasObtained = false;

    private static class Holder {
        /**
         * The holder class is loaded on the first getInstance call, which creates the instance at
         * that point.
         */
        private static AssistantSaver INSTANCE = new AssistantSaver();
    }

    public static AssistantSaver getInstance() {
        return Holder.INSTANCE;
    }


    private AssistantSaver() {
        // A value such as "BTC,ETH" becomes ["BTC", "ETH"]. Arrays.asList gives a fixed-size list,
        // so callers cannot add to or remove from it.
        mZBTransferCurrency = Arrays.asList(ConfigurationManager.getInstance().getValue("key_zb_transfer").split(","));
    }

    /**
     * 币币可划转币种
     * @return
     */
    public List<String> getZBTransferCurrency() {
        // Returns the field's own list, so callers see whichever list was last assigned.
        return mZBTransferCurrency;
    }


    /**
     * 获取配置
     */
    public void getZbHostConfigList(Context context) {
        getZbHostConfigList(context, true);
    }

    /**
     * 获取配置
     */
    public void getZbHostConfigList(Context context, boolean refreshAll) {

        // With refreshAll true the request is skipped once a server list has been stored. With
        // refreshAll false a request is always sent.
        if (mZBCurrencyHasObtained && refreshAll) {
            return;
        }

        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(ConfigSource.getInstance().getZbHostConfigList()
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        // A failed or empty response leaves the flag false, so the next call tries
                        // again.
                        if (result.getDatas() != null && result.getDatas().getZbCoinExchangeList() != null) {
                            mZBCurrencyHasObtained = true;
                            mZBTransferCurrency = result.getDatas().getZbCoinExchangeList();
                        }
                    } else {
                        LogUtils.e(TAG, result.toString());
                    }

                }, throwable -> LogUtils.e(TAG, throwable.getMessage()))
        );
    }

}
