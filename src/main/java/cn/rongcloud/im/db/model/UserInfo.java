package cn.rongcloud.im.db.model;

/**
 * A chat user's profile as the local store keeps it. nameSpelling is the searchable form of the
 * name; portraitUri is never null ("" when there is none).
 */
public class UserInfo {

    private final String id;
    private final String name;
    private final String nameSpelling;
    private final String portraitUri;

    public UserInfo(String id, String name, String nameSpelling, String portraitUri) {
        this.id = id;
        this.name = name;
        this.nameSpelling = nameSpelling;
        this.portraitUri = portraitUri == null ? "" : portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
