/*
 * Declares an empty type with no fields or methods.
 */
package com.garmevex.exchange.http.bean.wx;

public class WXLoginBean {
}
