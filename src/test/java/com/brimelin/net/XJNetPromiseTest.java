package com.brimelin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brimelin.main.beans.Banner2Bean;
import com.brimelin.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The core envelope through XJNetPromise, against the backend stand-in that the setting points the app at. */
@RunWith(RobolectricTestRunner.class)
public class XJNetPromiseTest {

    @Before
    public void backend() {
        Backend.start();
    }

    @Test
    public void successReachesTheCallerFromTheStandIn() {
        AtomicReference<List<Banner2Bean>> banners = new AtomicReference<>();
        NetApi.getBanner("course").then(bean -> banners.set(bean.getData()));
        Backend.await(() -> banners.get() != null);
        assertFalse(banners.get().isEmpty());
    }

    @Test
    public void businessErrorGivesTheServersMessageAndShowsIt() {
        AtomicInteger code = new AtomicInteger();
        AtomicReference<String> message = new AtomicReference<>();
        // The fail handler records the code and message and returns true. The then branch sets
        // -100, so the assertion below, which rules out 0, 40101 and -100, shows that the call
        // failed with a business error.
        NetApi.smsLogin("13800000000", "000000", "86").fail((o, type, msg, err) -> {
            code.set(type);
            message.set(msg);
            return true;
        }).then(bean -> code.set(-100));
        Backend.await(() -> message.get() != null);
        assertTrue(code.get() != 0 && code.get() != 40101 && code.get() != -100);
        // The toast still appears even though the handler returned true.
        assertEquals(message.get(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionMissingSendsTheUserToLogin() {
        AtomicInteger code = new AtomicInteger();
        NetApi.userProfile().fail((o, type, msg, err) -> {
            code.set(type);
            return true;
        }).then(bean -> code.set(-100));
        // The handler stores the error code; then would store -100, so waiting for a non-zero code
        // waits for either outcome.
        Backend.await(() -> code.get() != 0);
        assertEquals(40101, code.get());
        Application app = RuntimeEnvironment.getApplication();
        // The failed call must also have started the login activity from the application.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.brimelin.main.login.LoginPhoneCodeActivity", next.getComponent().getClassName());
    }
}
