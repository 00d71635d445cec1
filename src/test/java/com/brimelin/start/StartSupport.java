package com.brimelin.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brimelin.application.GloabConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/** What a run of the start needs from the Robolectric device, for the launcher and the tests. */
public final class StartSupport {

    private StartSupport() {
    }

    /**
     * A device on Wi-Fi. Robolectric's default active network has no type name, which a device
     * always gives and NetMonitor reads when GloabConfig.init installs it.
     */
    public static void wifi() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Forgets GloabConfig.init at the end of a test. Its statics outlive Robolectric's Application
     * of one test; the next test's Application would otherwise skip init and, when it ends,
     * unregister the old Application's receiver again.
     */
    public static void forgetInit() {
        try {
            Field inited = GloabConfig.class.getDeclaredField("isInited");
            inited.setAccessible(true);
            inited.setBoolean(null, false);
            Field monitor = GloabConfig.class.getDeclaredField("mNetMonitor");
            monitor.setAccessible(true);
            if (monitor.get(null) != null) {
                try {
                    GloabConfig.onTerminate();
                } catch (IllegalArgumentException registeredByAnEarlierTest) {
                    // nothing left to unregister
                }
                monitor.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
