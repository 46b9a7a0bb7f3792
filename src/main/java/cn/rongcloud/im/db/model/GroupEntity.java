/*
 * An immutable snapshot of a chat group, copied from the chat service's record; its values are
 * fixed at construction and do not follow later changes on the service.
 */
package cn.rongcloud.im.db.model;

/**
 * A chat group. hotFlag 1 marks a market's hot group.
 */
public class GroupEntity {

    private final String id;
    private final String name;
    private final int memberCount;
    private final int hotFlag;

    public GroupEntity(String id, String name, int memberCount, int hotFlag) {
        this.id = id;
        this.name = name;
        this.memberCount = memberCount;
        this.hotFlag = hotFlag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getHotFlag() {
        return hotFlag;
    }
}
