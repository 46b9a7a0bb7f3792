/*
 * Opens the guidance screen at page 1 and checks its two-page pager: the second page is shown, and
 * a Trading entry is in the indicator. Tapping a video row starts VideoPlayerActivity titled after
 * that video, and the player's menu adds a share view, tagged GuideShareDialog.TAG, with the same
 * video name.
 */
package com.garmevex.exchange.module.main.home;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuidanceActivityTest {

    @Test
    public void guidanceTabsListVideosThatPlayAndShare() {
        // The page extra picks the starting page, so 1 selects the second of the two.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GuidanceActivity.class).putExtra("page", 1);
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class, open).setup().get();
        ViewPager pager = guidance.findViewById(R.id.guidance_view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(findText(guidance.findViewById(R.id.ll_guidance_indicator), "Trading"));
        waitFor(() -> findText(pager, "How to place an order") != null);

        // The title's parent is the clickable row; the intent it starts is built by hand into the
        // player, since Robolectric does not launch it.
        View row = (View) findText(pager, "How to place an order").getParent();
        row.performClick();
        Intent play = shadowOf(guidance).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals("How to place an order", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        player.findViewById(R.id.iv_menu).performClick();
        // The share view is found by its tag anywhere in the player's decor view.
        View share = player.getWindow().getDecorView().findViewWithTag(GuideShareDialog.TAG);
        assertEquals("How to place an order", ((TextView) share.findViewById(R.id.tv_video_name)).getText().toString());
    }
}
