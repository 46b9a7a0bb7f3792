/*
 * Declares an empty class with no fields, so an instance carries no data.
 */
package com.garmevex.exchange.http.bean.kyc;

public class CheckIDCardBean {
}
