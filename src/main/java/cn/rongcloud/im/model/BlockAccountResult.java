/*
 * Immutable holder for one blocked account id, as UserTask builds them from the chat service's
 * list.
 */
package cn.rongcloud.im.model;

/**
 * One blocked chat account.
 */
public class BlockAccountResult {

    private final String id;

    public BlockAccountResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
