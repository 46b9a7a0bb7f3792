package com.garmevex.exchange.http.bean.otctrade;

public class OtcTradeParams {
}
