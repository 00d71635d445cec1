/*
 * Drives MainActivity through its bottom tabs, each test starting from a started Backend and a
 * signed-out account. Touching a tab clicks it, drains the main looper, then reads whatever
 * fragment sits in main_content. The Me tab test follows the login screen the tab starts for a
 * result, runs that screen itself with the code Backend recorded, and hands the result back by
 * hand. It checks that the Me tab appears only after an OK result and stays correct across tab
 * switches and a sign-out.
 */
package com.brimelin.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.main.article.ArticleFragment;
import com.brimelin.main.course2.CourseFragment;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.main.mall.MallFragment;
import com.brimelin.main.me.MeFragment;
import com.brimelin.main.news.NewsFragment;
import com.brimelin.testing.Backend;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The main screen's five tabs, and the login the Me tab asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Backend.start();
        // The account is cleared before setup, so the activity is created signed out.
        Utils.exitAccount();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment touch(int tab) {
        main.findViewById(tab).performClick();
        // Idling runs the fragment transaction the click posted; without it findFragmentById could
        // still return the previous tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void eachTabShowsItsFragment() {
        // Mall is the tab shown right after setup, and touching tab 1 brings it back.
        assertTrue(shown() instanceof MallFragment);
        assertTrue(touch(R.id.id_tab2) instanceof CourseFragment);
        assertTrue(touch(R.id.id_tab3) instanceof ArticleFragment);
        assertTrue(touch(R.id.id_tab4) instanceof NewsFragment);
        assertTrue(touch(R.id.id_tab1) instanceof MallFragment);
    }

    @Test
    public void meTabOpensOnlyAfterLoginReturnsOk() {
        // Signed out, touching the Me tab keeps the Mall fragment and starts the login screen for
        // a result instead.
        assertTrue(touch(R.id.id_tab5) instanceof MallFragment);
        ShadowActivity shadow = shadowOf(main);
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LoginPhoneCodeActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login leaves the current tab unchanged.
        shadow.receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MallFragment);

        touch(R.id.id_tab5);
        signInOn(shadow.getNextStartedActivityForResult().intent);
        assertMeShown();
        // The Me tab shown again after other tabs keeps its profile and pages.
        touch(R.id.id_tab1);
        touch(R.id.id_tab5);
        assertMeShown();
        touch(R.id.id_tab2);
        touch(R.id.id_tab5);
        assertMeShown();

        // Leaving the account brings back the first tab; signing in again shows the Me tab again.
        Utils.exitAccount();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MallFragment);
        touch(R.id.id_tab5);
        signInOn(shadow.getNextStartedActivityForResult().intent);
        assertMeShown();
    }

    /** The Me tab with the signed-in user's profile and its three pages (posts, favourites, courses). */
    private void assertMeShown() {
        assertTrue(shown() instanceof MeFragment);
        View root = shown().getView();
        TextView name = root.findViewById(R.id.id_title);
        // The nickname arrives asynchronously, so the check waits until the title equals the
        // stored user's nickname.
        Backend.await(() -> name.getText().toString().equals(SharedPreferencesUtils.getUserInfo().getNickname()));
        ViewPager pager = root.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) root.findViewById(R.id.tab_layout)).getTabCount());
        // This waits until the pager has created at least one page view.
        Backend.await(() -> pager.getChildCount() > 0);
    }

    /** Signs in by SMS code on the login screen the tab opened and hands its result back. */
    private void signInOn(Intent intent) {
        // The login activity is built here from the requested intent, so Android never routes its
        // result to the main screen on its own.
        LoginPhoneCodeActivity login = Robolectric.buildActivity(LoginPhoneCodeActivity.class, intent).setup().get();
        // The last four digits come from the clock, padded by the format: 37 gives 13900000037,
        // which keeps numbers from repeating between sign-ins.
        String phone = "1390000" + String.format("%04d", System.nanoTime() / 1000 % 10000);
        ((EditText) login.findViewById(R.id.id_phone)).setText(phone);
        login.findViewById(R.id.id_getcode).performClick();
        // The code is read from Backend only once it exists, since the request is answered
        // asynchronously.
        Backend.await(() -> Backend.server().sentCode(phone) != null);
        ((EditText) login.findViewById(R.id.id_smscode)).setText(Backend.server().sentCode(phone));
        ((CompoundButton) login.findViewById(R.id.id_agree)).setChecked(true);
        login.findViewById(R.id.id_login).performClick();
        Backend.await(login::isFinishing);
        // The recorded result code and intent of the finished login screen are delivered to the
        // main screen as if Android returned them.
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
