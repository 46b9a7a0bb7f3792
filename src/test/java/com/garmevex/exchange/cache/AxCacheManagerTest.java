/*
 * Exercises AxCacheManager on the store named "bars": items are keyed by their getTime value,
 * entries can be given a lifetime, and a list can replace the whole content and be read back
 * through a callback. JUnit builds a fresh manager for each test, but the first two tests start
 * with clear() so that entries from another test do not count. The swap test polls with a single
 * ten-second deadline, first for the write to land and then for the read to deliver.
 */
package com.garmevex.exchange.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The disk cache: keys, expiry and the whole-content swap. */
@RunWith(RobolectricTestRunner.class)
public class AxCacheManagerTest {

    /**
     * Small ExSerializable whose getTime supplies the cache key; close is the payload the tests
     * compare.
     */
    static final class Bar implements ExSerializable {
        final long time;
        final String close;

        Bar(long time, String close) {
            this.time = time;
            this.close = close;
        }

        @Override
        public long getTime() {
            return time;
        }
    }

    private final AxCacheManager cache = new AxCacheManager(RuntimeEnvironment.getApplication(), "bars");

    @Test
    public void listItemsAreKeyedByTheirTimeAndALaterItemReplacesAnEarlierOne() {
        cache.clear();
        // Keys come out as "60", "120" and "60"; the third item overwrites the first, leaving two
        // entries, with "1.5" under "60".
        cache.put(Arrays.asList(new Bar(60, "1.0"), new Bar(120, "2.0"), new Bar(60, "1.5")));

        assertEquals("1.5", ((Bar) cache.get("60")).close);
        assertEquals(2, cache.getAll().size());
        cache.remove("120");
        assertFalse(cache.containObjects("120"));
        // A manager with a different name has its own store, so the key "60" written to "bars" is
        // not found there.
        assertNull(new AxCacheManager(RuntimeEnvironment.getApplication(), "other").get("60"));
    }

    @Test
    public void anEntryPastItsTimeIsGoneWhileOneWithoutTimeStays() throws Exception {
        cache.clear();
        // A lifetime of 0 has already passed after the five-millisecond sleep, while "kept" has no
        // lifetime; getAll counting 1 shows that expired entries are also left out of the full
        // listing.
        cache.put("quick", new Bar(1, "1"), 0);
        cache.put("kept", new Bar(2, "2"));
        Thread.sleep(5);

        assertNull(cache.get("quick"));
        assertFalse(cache.containObjects("quick"));
        assertEquals(1, cache.getAll().size());
        assertTrue(cache.containObjects("kept"));
    }

    @Test
    public void aStoredListReplacesTheContentAndLoadsBackOldestFirst() throws Exception {
        cache.put("stale", new Bar(5, "old"));
        // The write is asynchronous, so the loop below waits until the key "200" appears before
        // reading.
        cache.putAxCacheSync(Arrays.asList(new Bar(300, "c"), new Bar(100, "a"), new Bar(200, "b")), null);
        long end = System.currentTimeMillis() + 10000;
        while (!cache.containObjects("200") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        // The list is thread-safe because the callback may add to it from another thread; the loop
        // runs the main looper's tasks so a result posted there gets delivered.
        List<List<Bar>> loaded = new CopyOnWriteArrayList<>();
        cache.<Bar>getAxCacheSync(loaded::add);
        while (loaded.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Items stored in the order 300, 100, 200 come back ordered by time: "a" first, "c" last.
        // The missing "stale" key shows that the store replaced the earlier content rather than
        // adding to it.
        List<Bar> bars = loaded.get(0);
        assertEquals(3, bars.size());
        assertEquals("a", bars.get(0).close);
        assertEquals("c", bars.get(2).close);
        assertFalse(cache.containObjects("stale"));
    }
}
