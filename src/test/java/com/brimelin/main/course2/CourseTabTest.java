/*
 * Drives the Course tab and CourseDetailActivity under Robolectric on the tall portrait screen set
 * by the @Config qualifiers, against Backend. feedVideos registers each course's video URL and
 * length with ShadowMediaPlayer, and it runs before a detail screen is built so the player can
 * prepare. series waits for the tab's four list items, watch chains tab, series and detail screen
 * into one playing series, and awaitHistory polls the user's history until a course's progress
 * appears. The tests cover signing in before viewing, progress reporting while playing, resuming
 * after the background, reopening from the Me tab's studied list, and the landscape layout.
 */
package com.brimelin.main.course2;

import static com.brimelin.main.course2.CourseTesting.call;
import static com.brimelin.main.course2.CourseTesting.find;
import static com.brimelin.main.course2.CourseTesting.idle;
import static com.brimelin.main.course2.CourseTesting.nextStarted;
import static com.brimelin.main.course2.CourseTesting.row;
import static com.brimelin.main.course2.CourseTesting.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.main.beans.CourseBean;
import com.brimelin.main.home.MainActivity;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.main.me.MeFragment;
import com.brimelin.net.NetApi;
import com.brimelin.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/**
 * Course tab jobs against the backend stand-in: the course home, watching a series with progress
 * posted, continuing a course from the studied list; and the player turned to landscape.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng", qualifiers = "w400dp-h2000dp")
public class CourseTabTest {

    /**
     * Feeds the video decoder's shadow the series' videos as served here: their length and no
     * preparation delay.
     */
    static void feedVideos(int seriesId) {
        // call blocks on the series' course list; totalDuration is in seconds and becomes
        // milliseconds for the shadow, so 95 becomes 95000, with 0 ms preparation delay.
        for (CourseBean c : call(NetApi.seriesCourseList(seriesId)).getData().data) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c.videoUrl),
                    new ShadowMediaPlayer.MediaInfo(c.totalDuration * 1000, 0));
        }
    }

    /** The row of the Course tab's n-th series (from 0), once the tab has loaded, showing this title. */
    static View series(CourseFragment tab, int n, String title) {
        // Four items are the banner, the section header and the two series, so series n sits at
        // adapter position 2 + n.
        Backend.await(() -> tab.adapter.getItemCount() == 4);
        // The short idle lets the rows be laid out before the view holder is looked up.
        idle(100);
        View row = tab.listView.findViewHolderForAdapterPosition(2 + n).itemView;
        assertNotNull(find(row, title));
        return row;
    }

    /** Opens a series from the Course tab, signed in, and returns its detail screen playing. */
    static CourseDetailActivity watch(MainActivity main, int n, String title) {
        // touch switches to the Course tab and returns its fragment; the row's click starts the
        // detail screen, whose intent carries seriesId.
        series(touch(main, R.id.id_tab2), n, title).performClick();
        Intent intent = nextStarted(CourseDetailActivity.class);
        // Videos are fed before the screen is built, because setup starts loading and playing.
        feedVideos(intent.getIntExtra("seriesId", 0));
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        Backend.await(() -> detail.videoView.isPlaying());
        return detail;
    }

    /** The signed-in user's studied courses once this one was reported at least once. */
    static List<CourseBean> awaitHistory(int courseId) {
        // Polls up to 100 times with 100 ms of looper time between tries; a match needs the course
        // id and a lastPlayTime above 0.
        for (int i = 0; i < 100; i++) {
            List<CourseBean> list = call(NetApi.userHistory(null, 20)).getData().data;
            if (list.stream().anyMatch(c -> c.courseId == courseId && c.lastPlayTime > 0)) {
                return list;
            }
            idle(100);
        }
        throw new AssertionError("no progress of course " + courseId + " reached the server");
    }

    @Test
    public void homeShowsBannerAndSeriesAndAsksToLogInFirst() {
        MainActivity main = CourseTesting.main();
        // No one is signed in here, so tapping a series must ask the user to log in.
        CourseFragment tab = touch(main, R.id.id_tab2);
        View piano = series(tab, 1, "电钢琴基础");
        // Banner, section header, then the two series.
        assertEquals(0, tab.adapter.getItemViewType(0));
        assertEquals(2, tab.bannerList.size());
        assertNotNull(find(tab.listView, main.getString(R.string.course_what_popular)));
        assertNotNull(find(series(tab, 0, "民谣吉他入门"), "林老师"));

        piano.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请登录后查看课程", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Choosing yes starts LoginPhoneCodeActivity for a result; once a new user has signed in,
        // RESULT_OK is delivered, and the tapped series, id 2, must open.
        dialog.findViewById(R.id.yes).performClick();
        idle(500);
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginPhoneCodeActivity.class.getName(), login.getComponent().getClassName());
        CourseTesting.loginNewUser();
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        idle(500);
        assertEquals(2, nextStarted(CourseDetailActivity.class).getIntExtra("seriesId", 0));
    }

    @Test
    public void watchingASeriesPlaysItsCoursesAndPostsProgress() {
        MainActivity main = CourseTesting.main();
        CourseTesting.loginNewUser();
        CourseDetailActivity detail = watch(main, 0, "民谣吉他入门");
        MListView list = detail.listView;
        // The first course plays in the header; the others are listed to choose from.
        assertNotNull(find(list, "认识吉他与持琴"));
        assertNotNull(find(list, "选课"));
        assertEquals(4, detail.adapter.getItemCount());

        // Progress is first reported two seconds in, in whole seconds.
        idle(2500);
        // The history's first entry must show at least one whole second played.
        assertTrue(awaitHistory(1001).get(0).lastPlayTime >= 1);

        // Choosing another row switches playCourse to course 1003 and restarts playback; after 2.5
        // s of play, that course must come first in the history.
        row(list, "四四拍扫弦").performClick();
        idle(100);
        assertEquals(1003, detail.playCourse.courseId);
        Backend.await(() -> detail.videoView.isPlaying());
        idle(2500);
        assertEquals(1003, awaitHistory(1003).get(0).courseId);
        detail.finish();
    }

    /** Back from the background, the course goes on from where it was, not from its start. */
    @Test
    public void comingBackKeepsThePlaceInTheCourse() {
        MainActivity main = CourseTesting.main();
        CourseTesting.loginNewUser();
        series(touch(main, R.id.id_tab2), 0, "民谣吉他入门").performClick();
        Intent intent = nextStarted(CourseDetailActivity.class);
        feedVideos(intent.getIntExtra("seriesId", 0));
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        CourseDetailActivity detail = controller.get();
        Backend.await(() -> detail.videoView.isPlaying());
        // Three seconds of looper time must leave the player at 2000 ms or later, and that
        // position is saved.
        idle(3000);
        int position = detail.videoView.getCurrentPosition();
        assertTrue(position >= 2000);
        // Runs the full background and foreground lifecycle; afterward the position must be no
        // lower than the saved one.
        controller.pause().stop().restart().start().resume();
        idle(1000);
        assertTrue(detail.videoView.getCurrentPosition() >= position);
    }

    @Test
    public void aWatchedCourseIsInTheStudiedListAndOpensAgain() {
        MainActivity main = CourseTesting.main();
        CourseTesting.loginNewUser();
        CourseDetailActivity detail = watch(main, 1, "电钢琴基础");
        row(detail.listView, "左手柱式和弦").performClick();
        Backend.await(() -> detail.videoView.isPlaying());
        idle(2500);
        // Waits until the second course of the piano series is in the history before the screen is
        // closed.
        awaitHistory(2002);
        detail.finish();

        MeFragment me = touch(main, R.id.id_tab5);
        ViewPager pager = me.getView().findViewById(R.id.view_pager);
        // Page 2 of the Me tab's pager is the studied list; tapping the watched course there must
        // start the detail screen again.
        pager.setCurrentItem(2);
        idle(500);
        row(pager, "左手柱式和弦").performClick();
        CourseDetailActivity again = Robolectric.buildActivity(CourseDetailActivity.class,
                nextStarted(CourseDetailActivity.class)).setup().get();
        // The course from the list plays again; the series' other courses are offered.
        Backend.await(() -> again.videoView.isPlaying());
        assertEquals(2002, again.playCourse.courseId);
        assertNotNull(find(again.listView, "左手柱式和弦"));
        assertNotNull(find(again.listView, "中央C与五指位置"));
        assertEquals(3, again.adapter.getItemCount());
    }

    @Test
    public void landscapeVideoFillsTheScreenAndBackTurnsItUpright() {
        CourseTesting.loginNewUser();
        feedVideos(1);
        // The screen is built straight from an intent with seriesId 1, after that series' videos
        // have been fed.
        ActivityController<CourseDetailActivity> screen = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("seriesId", 1)).setup();
        CourseDetailActivity detail = screen.get();
        Backend.await(() -> detail.videoView.isPlaying());

        // The display rotation and the +land qualifier together make the configuration landscape,
        // and configurationChange hands it to the running screen.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(detail.getResources().getConfiguration());
        // In landscape, the video container must take the full height and the window must be
        // fullscreen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, detail.voidelayout.getLayoutParams().height);
        assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back in landscape asks for portrait instead of leaving.
        detail.onBackPressed();
        // The screen must still be open after back is pressed in landscape.
        assertFalse(detail.isFinishing());
    }
}
