/*
 * A single hook the indicator classes implement to run their calculation.
 */
package com.garmevex.exchange.ui.view.kline.entity;

public interface ITarget {

    /**
     * Each implementation here calls this from its constructor once its row list is filled.
     */
    public void calculated();
}
