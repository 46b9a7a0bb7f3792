/*
 * Turns raw socket market rows into display beans: K-line candles, market quotes, trade history
 * and order-book depth entries. Each converter takes a list of positional rows (string arrays, or
 * a fastjson array of arrays) and maps fixed indexes onto bean setters. A null or empty input
 * gives an empty list. Quote conversion is the one step that needs outside state: it joins each
 * row to a caller-supplied market list by market id to fill in names and ordering.
 */
package com.garmevex.exchange.http.socket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.kline.KLineBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.trade.TradeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: socket协助类
 */

public class SocketAssistTool {

    private static final String TAG = "SocketAssistTool";

    /**
     * 根据list<String[]>返回List<KLineBean>
     */
    public static List<KLineBean> getKlineFromStrArray(List<String[]> dataBeanList) {
        // Each row must hold at least 13 entries, and index 3 must be a decimal long. A shorter
        // row throws ArrayIndexOutOfBoundsException, and a non-numeric time throws
        // NumberFormatException, which aborts the whole list.
        List<KLineBean> list = new ArrayList();
        if (dataBeanList == null || dataBeanList.size() == 0) {
            return list;
        }
        for (String[] data : dataBeanList) {
            //获取KLineBean
            KLineBean bean = new KLineBean();
            bean.setDataType(data[0]);
            bean.setPlatformId(data[1]);
            bean.setCoin(data[2]);
            bean.setTime(Long.parseLong(data[3]));
            bean.setOpenprice(data[4]);
            bean.setHighprice(data[5]);
            bean.setLowprice(data[6]);
            bean.setCloseprice(data[7]);
            bean.setVol(data[8]);
            bean.setRate(data[9]);
            bean.setExchangerate(data[10]);
            bean.setKperiod(data[11]);
            bean.setChange(data[12]);
            // The id is built from time, platform id, coin and period. The same candle therefore
            // gets the same id, while a different period for the same time and coin gets a
            // different one.
            bean.setId(bean.getTime() + bean.getPlatformId() + bean.getCoin() + bean.getKperiod());
            list.add(bean);
        }
        return list;
    }

    /**
     * Does the same mapping as the String[] version. Every element must itself be a JSONArray, or
     * the cast throws ClassCastException; a missing time entry makes Long.parseLong fail.
     */
    public static List<KLineBean> getKlineFromJson(JSONArray dataBeanList) {
        List<KLineBean> list = new ArrayList();
        if (dataBeanList == null || dataBeanList.size() == 0) {
            return list;
        }
        for (int i = 0; i < dataBeanList.size(); i++) {
            JSONArray data = (JSONArray) dataBeanList.get(i);
            //获取KLineBean
            KLineBean bean = new KLineBean();
            bean.setDataType(data.getString(0));
            bean.setPlatformId(data.getString(1));
            bean.setCoin(data.getString(2));
            bean.setTime(Long.parseLong(data.getString(3)));
            bean.setOpenprice(data.getString(4));
            bean.setHighprice(data.getString(5));
            bean.setLowprice(data.getString(6));
            bean.setCloseprice(data.getString(7));
            bean.setVol(data.getString(8));
            bean.setRate(data.getString(9));
            bean.setExchangerate(data.getString(10));
            bean.setKperiod(data.getString(11));
            bean.setChange(data.getString(12));
            bean.setId(bean.getTime() + bean.getPlatformId() + bean.getCoin() + bean.getKperiod());
            list.add(bean);
        }
        return list;
    }

    /**
     * Rows whose market id has no named match in marketBeanList come back null from the single-row
     * overload and are dropped. Output size can therefore be smaller than the input size.
     */
    public static List<QuotationBean> getQuotationFromStrArray(List<ZBGMarketBean> marketBeanList, List<String[]> dataBeanList) {
        List<QuotationBean> list = new ArrayList<>();
        if (dataBeanList == null || dataBeanList.size() == 0) {
            return list;
        }
        for (String[] data : dataBeanList) {
            //获取QuotationBean
            QuotationBean quotationBean = getQuotationFromStrArray(marketBeanList, data);
            if (quotationBean != null) {
                list.add(quotationBean);
            }
        }
        return list;
    }

    /**
     * Index 0 is the market id, and 1 to 5 are the current, high, low, 24h volume and 24h rate. If
     * allMarketList is null, it returns a bean carrying only the market id, not null. If the list
     * is present but has no match, or the matched name is empty, it returns null.
     */
    public static QuotationBean getQuotationFromStrArray(List<ZBGMarketBean> allMarketList, String[] data) {
        QuotationBean quotationBean = new QuotationBean();
        String marketName = "";
        String marketId = data[0];
        quotationBean.setMarketId(marketId);
        if (allMarketList == null) {
            return quotationBean;
        }
        // Linear scan where the first matching market wins. That market's createTime must parse as
        // a long, or NumberFormatException is thrown.
        for (int i = 0; i < allMarketList.size(); i++) {
            if (quotationBean.getMarketId().equals(allMarketList.get(i).getMarketId())) {
                marketName = allMarketList.get(i).getName();
                quotationBean.setOrder(allMarketList.get(i).getOrder());
                quotationBean.setNewOrder(allMarketList.get(i).getNewOrder());
                quotationBean.setType(allMarketList.get(i).getType());
                quotationBean.setCreateTime(Long.parseLong(allMarketList.get(i).getCreateTime()));
                break;
            }
        }
        if (!TextUtils.isEmpty(marketName)) {
            // The name is split on "_": the part before it becomes the sell coin and the part
            // after becomes the buy coin. For example, "btc_usdt" gives sell "btc" and buy "usdt".
            // A name with no "_" makes split[1] throw.
            String[] split = marketName.split("_");
            quotationBean.setBuyCoin(split[1]);
            quotationBean.setSellCoin(split[0]);
            quotationBean.setCurrentPrice(data[1]);
            quotationBean.setHighPrice(data[2]);
            quotationBean.setMiniPrice(data[3]);
            quotationBean.setTwentyFourVol(data[4]);
            quotationBean.setTwentyFourRate(data[5]);
            // The raw rate is stored first so that it can be read back and replaced with the
            // FormatUtil.parseDouble2 result.
            quotationBean.setTwentyFourRate(FormatUtil.parseDouble2(quotationBean.getTwentyFourRate()));
        } else {
            quotationBean = null;
        }
        return quotationBean;
    }

    /**
     * 获取交易流水列表数据
     */
    public static List<TradeBean> getTradeHistoryFromStrArray(List<String[]> list) {
        List<TradeBean> dataList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return dataList;
        }
        // Index 0 is not read. Time sits at index 2 and must parse as a long, while price and
        // amount at indexes 5 and 6 go through FormatUtil.parseBigDecimal.
        for (String[] values : list) {
            TradeBean bean = new TradeBean();
            bean.setPlatformId(values[1]);
            bean.setTime(Long.parseLong(values[2]));
            bean.setCoin(values[3]);
            bean.setType(values[4]);
            bean.setPrice(FormatUtil.parseBigDecimal(values[5]));
            bean.setNum(FormatUtil.parseBigDecimal(values[6]));
            dataList.add(bean);
        }
        return dataList;
    }

    /**
     * Only price at index 0 and amount at index 1 come from each row. Market id, coin and side are
     * taken from the arguments and shared by every entry produced.
     */
    public static List<EntrustBean> getTradeDepthFromStrArray(List<String[]> userDataList, String marketId, String coin, String type) {
        List<EntrustBean> list = new ArrayList<>();
        if (userDataList == null || userDataList.size() == 0) {
            return list;
        }
        for (String[] data : userDataList) {
            EntrustBean entrustBean = new EntrustBean();
            // The timestamp is the local clock at conversion time, not a value from the row. It is
            // read per row, so entries from one call can differ by a few milliseconds.
            String time = String.valueOf(System.currentTimeMillis());
            String price = data[0];
            String num = data[1];
            entrustBean.setMarketId(marketId);
            entrustBean.setCoin(coin);
            entrustBean.setTime(time);
            entrustBean.setType(type);
            entrustBean.setPrice(FormatUtil.parseBigDecimal(price));
            entrustBean.setNum(FormatUtil.parseBigDecimal(num));
            list.add(entrustBean);
        }
        return list;
    }
}
