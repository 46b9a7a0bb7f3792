package cn.rongcloud.im.db.model;

/**
 * The chat user an exchange account signed in as.
 */
public class SimpleUserInfo {

    private final String id;

    public SimpleUserInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
