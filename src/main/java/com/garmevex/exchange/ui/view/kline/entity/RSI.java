/*
 * Builds RSI chart rows from market bars. The constructor copies each MarketChartData into an
 * RSILineEntity from the last input element to the first, then calculated() runs
 * KLineHelper.calculateRSI on that list and reverses it to restore input order. The chart reads
 * the rows through getDataList and the RSI6, RSI12 and RSI24 colors through the getters. A null or
 * empty input returns early with an empty list and colors left at 0.
 */
package com.garmevex.exchange.ui.view.kline.entity;

import android.content.Context;

import com.garmevex.exchange.R;
import com.garmevex.exchange.ui.view.kline.KLineHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RSI implements ITarget {

    private Context mContext;

    /**
     * Handed out directly by getDataList, so any change a caller makes also changes these rows.
     */
    private ArrayList<RSILineEntity> mRsiList = new ArrayList<>();

    /**
     * Set to true at the start of calculated(); stays false when the input is empty.
     */
    protected boolean hasCalculated = false;

    protected int mRSI6Color;

    protected int mRSI12Color;

    protected int mRSI24Color;

    public RSI(Context context, List<MarketChartData> datas) {
        hasCalculated = false;
        this.mContext = context;
        if (datas == null || datas.size() == 0) {
            return;
        }
        // 添加颜色
        setRSI6Color(mContext.getResources().getColor(R.color.kline5dayline));
        setRSI12Color(mContext.getResources().getColor(R.color.kline10dayline));
        setRSI24Color(mContext.getResources().getColor(R.color.kline30dayline));
        KLineEntity rsiLineEntity;
        MarketChartData rsiModel;
        // 倒序填充，计算完成后再反转回原顺序
        for (int i = datas.size() - 1; i >= 0; i--) {
            // The variable is typed KLineEntity, but it always holds an RSILineEntity, which makes
            // the later cast safe.
            rsiLineEntity = new RSILineEntity();
            rsiModel = datas.get(i);
            rsiLineEntity.setDate(rsiModel.getTime());
            // The float casts mean the stored doubles carry only float precision.
            rsiLineEntity.setOpenPrice((float) rsiModel.getOpenPrice());
            rsiLineEntity.setHighestPrice((float) rsiModel.getHighPrice());
            rsiLineEntity.setLowestPrice((float) rsiModel.getLowPrice());
            rsiLineEntity.setCurrPrice(0);
            rsiLineEntity.setClosePrice((float) rsiModel.getClosePrice());
            rsiLineEntity.setVolume((float) rsiModel.getVol());
            mRsiList.add((RSILineEntity) rsiLineEntity);
        }

        calculated();
    }

    public List<RSILineEntity> getDataList() {
        return mRsiList;
    }

    public boolean isHasCalculated() {
        return hasCalculated;
    }

    public void setHasCalculated(boolean hasCalculated) {
        this.hasCalculated = hasCalculated;
    }

    @Override
    public void calculated() {

        // The list must be in reverse input order when this runs, because the final reverse
        // restores input order. Only the constructor calls it in the code shown.
        hasCalculated = true;

        KLineHelper.calculateRSI(mRsiList);
        Collections.reverse(mRsiList);

    }

    public int getRSI6Color() {
        return mRSI6Color;
    }

    public void setRSI6Color(int color) {
        this.mRSI6Color = color;
    }

    public int getRSI12Color() {
        return mRSI12Color;
    }

    public void setRSI12Color(int color) {
        this.mRSI12Color = color;
    }

    public int getRSI24Color() {
        return mRSI24Color;
    }

    public void setRSI24Color(int color) {
        this.mRSI24Color = color;
    }
}
