/*
 * Holds a user id and an auth token for chat as two Strings. Each is null until set, and neither
 * is checked.
 */
package com.garmevex.exchange.http.bean.user;

/**
 * Chat sign-in of the current user.
 */
public class ChatUserInfo {

    private String userId;
    private String authToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
