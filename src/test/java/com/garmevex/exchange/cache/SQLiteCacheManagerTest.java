/*
 * Stores, updates and deletes user records through the SQLiteCacheManager singleton, then reads
 * them back. setOrUpdateUserInfo updates the record with the same user id in place. A record
 * without an id is not stored, and records for other ids stay as they are. Each test starts with
 * deleteUserInfo so records from an earlier test do not count.
 */
package com.garmevex.exchange.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.garmevex.exchange.http.bean.user.NewUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one stored user record that keeps a login across starts. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteCacheManagerTest {

    private final SQLiteCacheManager db = SQLiteCacheManager.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Builds a user with a fixed login name and Google auth "1"; only the id and token vary.
     */
    private static NewUserInfo user(String id, String token) {
        NewUserInfo user = new NewUserInfo();
        user.setUserId(id);
        user.setToken(token);
        user.setLoginName("lin@example.com");
        user.setGoogleAuth("1");
        return user;
    }

    @Test
    public void theUserIsStoredThenUpdatedInPlaceThenDeleted() {
        db.deleteUserInfo();
        db.setOrUpdateUserInfo(user("7", "first"));
        NewUserInfo read = db.getUserInfo();
        assertEquals("7", read.getUserId());
        assertEquals("first", read.getToken());
        assertEquals("lin@example.com", read.getLoginName());
        assertEquals("1", read.getGoogleAuth());

        NewUserInfo changed = user("7", "second");
        // The update also writes the null, so the stored Google auth "1" does not survive.
        changed.setGoogleAuth(null);
        db.setOrUpdateUserInfo(changed);
        read = db.getUserInfo();
        assertEquals("second", read.getToken());
        assertNull(read.getGoogleAuth());

        // A user without an id changes nothing: the token stays "second".
        db.setOrUpdateUserInfo(user(null, "third"));
        assertEquals("second", db.getUserInfo().getToken());
        db.deleteUserInfo();
        assertNull(db.getUserInfo());
    }

    @Test
    public void updatingAUserLeavesAnotherStoredUserInPlace() {
        db.deleteUserInfo();
        db.setOrUpdateUserInfo(user("7", "first"));
        db.setOrUpdateUserInfo(user("8", "other"));
        // The update to user 7 comes after user 8 was stored; reading back "second" while user 8
        // still exists shows that the update did not replace the other record.
        db.setOrUpdateUserInfo(user("7", "second"));

        assertEquals("second", db.getUserInfo().getToken());
        assertTrue(db.isHasExist("8"));
        db.deleteUserInfo();
    }
}
