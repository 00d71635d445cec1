package com.brimelin.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Test support: one backend stand-in for the whole test JVM on this machine, with the app's clients pointed at it
 * through their setting (the system property {@code brimelin.api.url}) before they are first built.
 */
public final class Backend {
    private static StandInServer server;
    private static String url;

    private Backend() {
    }

    /** Starts the stand-in once and points the app at it; returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = new StandInServer();
                int port = server.start(0);
                url = "http://127.0.0.1:" + port + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("brimelin.api.url", url);
        return url;
    }

    public static StandInServer server() {
        start();
        return server;
    }

    /** Runs the main looper until the condition holds (a request answered on OkHttp's threads), or fails. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
