/*
 * Saves notices through RealmCacheManager, then opens the history screen and checks the order of
 * its rows and where each row leads. The test lays the RecyclerView out by hand, so rows exist to
 * read and tap. Opening a row is checked through the intent it starts: the web page screen for a
 * notice with a link, the text screen for one without. The second test opens the screen with
 * nothing saved.
 */
package com.garmevex.exchange.module.main.mine.news;

import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.http.bean.notice.JPushMsgBean;
import com.garmevex.exchange.module.custom.NotifyActivity;
import com.garmevex.exchange.module.custom.PushNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notice history lists the received notices newest first; a notice with a link opens its web
 * page, one without opens the notice text.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryPushActivityTest {

    @Test
    public void noticesOpenTheirPageOrText() {
        // The older notice, at time 1000, has an empty link.
        save("1", "Maintenance", "The exchange pauses at 02:00.", "", 1000L);
        // The newer notice, at time 2000, carries a link.
        save("2", "New listing", "ZT/USDT opens today.", "https://www.exchange.example/notice/2", 2000L);
        // Waits until the cache reports both notices, before the screen reads them.
        waitFor(() -> RealmCacheManager.getInstance().getAllJPushMsgCache().size() == 2);

        HistoryPushActivity history = Robolectric.buildActivity(HistoryPushActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.push_recycler_view);
        // Measured and laid out as 1080 by 1920 by hand; without this the RecyclerView creates no
        // rows to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, history.findViewById(R.id.empty_push_list).getVisibility());
        // Row 0 must be the notice saved with time 2000, because the newest comes first.
        View newest = list.getChildAt(0);
        assertEquals("New listing", text(newest, R.id.tv_push_title));

        tap(newest);
        NotifyActivity notify = opened(history, NotifyActivity.class);
        assertEquals("New listing", text(notify, R.id.tv_title));
        // The web view is taken as the first child of the container that holds it.
        WebView web = (WebView) ((ViewGroup) notify.findViewById(R.id.ll_web_view)).getChildAt(0);
        // The page loaded is the notice's own link.
        assertEquals("https://www.exchange.example/notice/2", shadowOf(web).getLastLoadedUrl());

        // Row 1 is the older notice with no link, so it opens the text screen.
        tap(list.getChildAt(1));
        PushNotifyActivity notice = opened(history, PushNotifyActivity.class);
        // The content is expected to show eight leading spaces before the notice text.
        assertEquals("        The exchange pauses at 02:00.", text(notice, R.id.tv_push_content));
    }

    @Test
    public void emptyHistorySaysSo() {
        HistoryPushActivity history = Robolectric.buildActivity(HistoryPushActivity.class).setup().get();
        // With nothing saved, the empty-list view is shown.
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_push_list).getVisibility());
    }

    /**
     * Builds a notice with only the fields the history screen reads, and saves it in the cache.
     */
    private static void save(String id, String title, String content, String link, long time) {
        JPushMsgBean msg = new JPushMsgBean();
        msg.setId(id);
        msg.setTitle(title);
        msg.setShortContent(content);
        msg.setLinkUrl(link);
        msg.setCreateTime(time);
        RealmCacheManager.getInstance().saveJPushMsgCache(msg);
    }
}
