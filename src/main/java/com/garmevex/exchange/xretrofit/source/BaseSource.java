package com.garmevex.exchange.xretrofit.source;

/**
 * 基础数据源
 */
public class BaseSource {
}
