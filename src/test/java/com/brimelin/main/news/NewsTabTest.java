package com.brimelin.main.news;

import static com.brimelin.main.course2.CourseTesting.idle;
import static com.brimelin.main.course2.CourseTesting.nextStarted;
import static com.brimelin.main.course2.CourseTesting.row;
import static com.brimelin.main.course2.CourseTesting.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.MListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.common.WebActivity;
import com.brimelin.main.course2.CourseTesting;
import com.brimelin.main.home.MainActivity;
import com.brimelin.testing.Backend;
import com.brimelin.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** News tab job against the backend stand-in: banner and list, an item opening its page in the app. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng", qualifiers = "w400dp-h2000dp")
public class NewsTabTest {

    @Test
    public void feedShowsBannerAndListAndOpensAnItemsPage() {
        MainActivity main = CourseTesting.main();
        NewsFragment tab = touch(main, R.id.id_tab4);
        MListView list = tab.getView().findViewById(R.id.id_list);
        View item = row(list, "入门电钢琴怎么选");
        // The adapter has one position beyond the news items; the test takes that count as the
        // list being filled before it reads the banner.
        Backend.await(() -> tab.adapter.getItemCount() == 1 + tab.itemList.size());
        assertEquals(2, tab.bannerList.size());
        // Paged on, the banner keeps only the pages beside the one shown.
        ViewPager banner = Screens.all(tab.getView(), ViewPager.class).get(0);
        // Six pages forward without animation, so the pager has to drop pages it no longer needs
        // rather than keep all of them.
        for (int i = 0; i < 6; i++) {
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        }
        assertTrue(banner.getChildCount() <= 3);
        // The publish time, then the author.
        assertTrue(((TextView) item.findViewById(R.id.id_author)).getText().toString().endsWith("日    乐器周刊"));

        item.performClick();
        Intent page = nextStarted(WebActivity.class);
        String url = page.getStringExtra(WebActivity.WEB_URL);
        assertEquals(Backend.start() + "news/n3", url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // Lets the main looper run for 100 ms so the page load that WebActivity starts has
        // happened before the shadow is read.
        idle(100);
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }
}
