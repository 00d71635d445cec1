/*
 * Tests LogoActivity's launch path. On first launch it shows PrivacyDialog and starts nothing
 * until a choice is made. Agreeing stores agree_privacy in app_sp, leaves a net monitor set up,
 * opens MainActivity and finishes, while exiting only finishes. With consent already stored no
 * dialog appears, and MainActivity starts after a delay. StartSupport.wifi runs before each test
 * and StartSupport.forgetInit after each.
 */
package com.brimelin.main.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.brimelin.R;
import com.brimelin.application.GloabConfig;
import com.brimelin.main.home.MainActivity;
import com.brimelin.main.home.PrivacyDialog;
import com.brimelin.start.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launch screen: privacy consent on the first launch, straight on to the main screen later. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class LogoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.wifi();
    }

    @After
    public void tearDown() {
        StartSupport.forgetInit();
    }

    private SharedPreferences consent() {
        // This is the same preferences file the activity uses for consent, so tests can preset or
        // inspect agree_privacy directly.
        return app.getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeingOpensMain() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // Nothing is started while the dialog waits for a choice.
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(consent().getBoolean("agree_privacy", false));
        // After agreeing, GloabConfig holds a net monitor.
        assertNotNull(GloabConfig.getNetMonitor());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void exitClosesWithoutStoringConsent() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logo.isFinishing());
        // contains is used instead of getBoolean because exiting must not write the key at all,
        // not even as false.
        assertFalse(consent().contains("agree_privacy"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterLaunchOpensMainAfterTheDelay() {
        // commit writes synchronously, so the activity built next reads the stored consent.
        consent().edit().putBoolean("agree_privacy", true).commit();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // With consent stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        // Nothing has started at 1900 ms; 100 ms more, at 2000 ms, MainActivity is started, so the
        // delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }
}
