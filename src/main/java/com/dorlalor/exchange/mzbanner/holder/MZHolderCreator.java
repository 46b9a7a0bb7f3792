package com.dorlalor.exchange.mzbanner.holder;

/**
 * Gives the banner a new holder for each of its pages.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
