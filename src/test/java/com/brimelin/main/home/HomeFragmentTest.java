/*
 * Attaches HomeFragment to a bare FragmentActivity and checks its list and its unread-message
 * badge. The list must hold at least its head row, and the badge follows MessageRedSpotEvent posts
 * on the event bus. The main looper is drained after each post so the fragment's handler runs
 * before the assertions read the badge.
 */
package com.brimelin.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brimelin.R;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.MessageRedSpotEvent;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older generation's home feed, shown in a host activity as its main screen did. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsTheFeedWithItsHeadAndMessageBadge() {
        // A plain FragmentActivity hosts the fragment, so nothing of the app's main screen is
        // built around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so getView returns its view once the
        // looper has been idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = home.getView();
        PullToRefreshRecyclerView list = root.findViewById(R.id.pullTorefreshrecyclerView);
        // the banner-and-grid head is the list's first row
        assertTrue(list.getRecyclerView().getAdapter().getItemCount() >= 1);
        TextView badge = root.findViewById(R.id.comment_spot_tv);
        // Before any event arrives, the badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());

        // unread messages reach the badge through the event bus
        EventBusUtils.post(new MessageRedSpotEvent(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        // 5 showed as is, but 150 shows as 99+, so the badge caps its text instead of printing the
        // full count.
        EventBusUtils.post(new MessageRedSpotEvent(150));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", badge.getText().toString());
        // A count of zero hides the badge again.
        EventBusUtils.post(new MessageRedSpotEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
