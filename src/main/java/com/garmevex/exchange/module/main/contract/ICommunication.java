/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package com.garmevex.exchange.module.main.contract;

public interface ICommunication {
    void communicate();
}
