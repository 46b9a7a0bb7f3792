/*
 * Marker interface with no members.
 */
package com.renvozo.adlibrary.bean;

public interface IBaseInfo {
}
