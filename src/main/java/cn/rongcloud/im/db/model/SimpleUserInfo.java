package cn.rongcloud.im.db.model;

/**
 * The chat user an exchange account signed in as.
 */
public class SimpleUserInfo {

    private final String id;
    private final String name;
    private final String portraitUri;

    public SimpleUserInfo(String id, String name, String portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
