/*
 * Routes in-app links. A URL that starts with "local:" is parsed into a native destination, and
 * any other URL opens as a web page in NotifyActivity. Trade and contract destinations are reached
 * by messages sent through ModuleManager, while investment and web destinations start an activity
 * directly.
 */
package com.garmevex.exchange.module.main.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.custom.NotifyActivity;
import com.garmevex.exchange.module.investment.InvestmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantHome {
    public static final String TAG = "AssistantHome";

    //跳转到指定的目标页面
    public static void jumpToTargetPage(Context context, String url) {
        // A null or empty URL is ignored without any message.
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("local:")) {
            jumpToLocalPage(context, url);
        } else {
            jumpToH5Page(context, NotifyActivity.class, url, "");
        }
    }

    //跳转到本地页面
    public static void jumpToLocalPage(Context context, String url) {
        String[] split = url.split("/");
        if (split == null || split.length < 3) {
            ToastUtils.show(context.getResources().getString(com.garmevex.exchange.R.string.txt_local_link_error));
            return;
        }
        String item = split[2];
        LogUtils.e("44889", "fwk===>>>>>链接功能为：" + item);
        switch (item) {
            case "trade":
                if (split.length < 5) {
                    ToastUtils.show(context.getResources().getString(com.garmevex.exchange.R.string.txt_local_link_error));
                    break;
                }
                // The pair segment is split on "_" and upper-cased, so "btc_usdt" gives trade coin
                // "BTC" and settlement coin "USDT". The side passed is always "buy".
                jumpToTradePage(split[3],
                        split[4].split("_")[0].toUpperCase(),
                        split[4].split("_")[1].toUpperCase(), "buy");
                break;
            case "contract":
                if (split.length < 4) {
                    ToastUtils.show(context.getResources().getString(com.garmevex.exchange.R.string.txt_local_link_error));
                    break;
                }
                jumpToContractTradePage(split[3], null, null, null);
                break;
            case "investment":
                // The index segment is optional, and a missing or non-numeric value falls back to
                // 0.
                String investIndex = split.length > 3 ? split[3] : "";
                int index = 0;
                try {
                    index = Integer.parseInt(investIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jumpToInvestmentPage(context, index);
                break;
            default:
                ToastUtils.show(context.getResources().getString(com.garmevex.exchange.R.string.txt_page_url_error));
                break;
        }
    }

    public static void jumpToTradePage(String marketId, String tradeCoin, String settlementCoin, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("marketId", marketId);
            jsonObject.put("sellCoin", tradeCoin);
            jsonObject.put("buyCoin", settlementCoin);
            jsonObject.put("transaction_type", type);

            // Two messages are sent in order: an empty one to "mainActivity", then the trade
            // parameters to "tradeMainFragment". The trade coin goes under "sellCoin" and the
            // settlement coin under "buyCoin".
            ModuleManager.getInstance().sendMessage("mainActivity", new IModule.ModuleMessage(102, new JSONObject()));
            ModuleManager.getInstance().sendMessage("tradeMainFragment", new IModule.ModuleMessage(900, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the contract id goes into the message; the coin and type parameters are not used.
     */
    public static void jumpToContractTradePage(String id, String tradeCoin, String settlementCoin, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contractId", id);
            jsonObject.put("type", "contract");
            ModuleManager.getInstance().sendMessage("mainActivity", new IModule.ModuleMessage(104, new JSONObject()));
            ModuleManager.getInstance().sendMessage("contractFragment", new IModule.ModuleMessage(903, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void jumpToInvestmentPage(Context context, int position) {
        Intent intent = new Intent(context, InvestmentActivity.class);
        intent.putExtra("invest_index", position);
        context.startActivity(intent);
    }

    public static void jumpToH5Page(Context context, Class<?> clazz, String url, String title) {
        Intent intent = new Intent(context, clazz);
        // The keys "EXTRA_URL" and "EXTRA_TITLE" must match the ones the target activity reads.
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        context.startActivity(intent);
    }

}
