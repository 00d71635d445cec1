package com.brimelin.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimelin.model.UserLoginModel;
import com.brimelin.net.NetApi;
import com.brimelin.net.XJNetPromise;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Test support: one backend stand-in for the whole test JVM on this machine, with the app's clients pointed at it
 * through their setting (the system property {@code brimelin.api.url}) before they are first built; and signing in
 * through the app's own API, kept the way LoginPhoneCodeActivity keeps a login.
 */
public final class Backend {
    private static StandInServer server;
    private static String url;
    private static int nextPhone;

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

    /** Runs a request of the app's API and returns its answer once it came back; a refusal fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T call(XJNetPromise<T> promise) {
        Object[] answer = new Object[1];
        boolean[] done = {false};
        promise.then(bean -> {
            answer[0] = bean;
            done[0] = true;
        }).fail((bean, code, msg, detail) -> {
            throw new AssertionError("refused: " + code + " " + msg);
        });
        await(() -> done[0]);
        return (T) answer[0];
    }

    /** Signs in by password. */
    public static UserLoginModel.ResultBean login(String phone, String password) {
        start();
        return store(call(NetApi.userlogin(password, phone, "86")).getData());
    }

    /** Signs a user new to the stand-in in by SMS code: no orders, no address, nothing posted. */
    public static UserLoginModel.ResultBean loginNewUser() {
        start();
        String phone = "1360000" + String.format("%04d", (System.nanoTime() / 1000 + nextPhone++) % 10000);
        call(NetApi.getSmsCode("login", phone, "86"));
        return store(call(NetApi.smsLogin(phone, server.sentCode(phone), "86")).getData());
    }

    /** What LoginPhoneCodeActivity keeps after a login: the profile, then the session. */
    private static UserLoginModel.ResultBean store(UserLoginModel.ResultBean data) {
        SharedPreferencesUtils.setUserInfo(data.getProfile());
        Utils.savaUserLoginInfo(data);
        return data;
    }
}
