/*
 * An empty class: it declares no fields or methods and carries no data.
 */
package com.garmevex.exchange.http.bean.notice;

public class NewPopupTextBean {
}
