/*
 * Declares what each account page under the asset screen must provide: redrawing from local data,
 * starting and stopping its refresh timer, taking a pricing unit and a root fragment, switching
 * language, and reporting its converted total.
 */
package com.garmevex.exchange.module.main.asset;

import com.garmevex.exchange.base.TitleBaseFragment;

public abstract class AbstractAccountFragment extends TitleBaseFragment {

    /**
     * 统一指定：
     * UI刷新接口
     */
    abstract void setAssetDataFromLocal();

    /**
     * 开启定时器
     */
    abstract void startTimer();

    /**
     * 停止定时器
     */
    abstract void stopTimer();

    /**
     * 选择计价基础单位
     */
    abstract void queryTargetCurrency(String unit);

    /**
     * 设置所属的根资产页面
     */
    abstract void setRootAccountFragment(TitleBaseFragment rootBaseFragment);

    /**
     * 统一指定：语言
     */
    abstract void changeLanguage();

    /**
     * 统一指定：获取总资产折合价值
     */
    abstract double getTotalAssistWealth();


}
