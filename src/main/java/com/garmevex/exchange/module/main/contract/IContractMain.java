/*
 * Declares two callbacks: one given a URI string, one given nothing.
 */
package com.garmevex.exchange.module.main.contract;

public interface IContractMain {
    void refreshWebData(String uri);
    void refreshWebView();
}
