package cn.rongcloud.im.model;

/**
 * The state of a Resource.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
