package com.brimelin.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.AddressBean;
import com.brimelin.main.beans.ImmediatelyPlaceOrderDTO;
import com.brimelin.main.beans.OrderDetailBean;
import com.brimelin.net.MallNetApi;
import com.brimelin.net.XJNetPromise;
import com.brimelin.testing.Backend;
import com.brimelin.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the Me tab tests: signing in the app's way, following started screens, finding views. */
final class MeTesting {

    private MeTesting() {
    }

    static <T> T call(XJNetPromise<T> promise) {
        return Backend.call(promise);
    }

    /** The demo user (mall id 501 with a shipped and a finished order), by password. */
    static void loginDemo() {
        Backend.login("13800000000", "123456");
    }

    /** A user new to the stand-in, by SMS code: no orders, no favourites. */
    static void loginNewUser() {
        Backend.loginNewUser();
    }

    /** Gives the signed-in user an address and places unpaid orders of one tuner each (commodity 6). */
    static List<OrderDetailBean> placeOrders(int count) {
        AddressBean address = new AddressBean();
        address.muid = SharedPreferencesUtils.getMallUid();
        address.recipient = "赵六";
        address.phoneNumber = "13700000000";
        address.areaid = "北京市 东城区";
        address.address = "示例路 3 号";
        address.said = call(MallNetApi.userAddressAdd(address)).getData().said;
        List<OrderDetailBean> orders = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImmediatelyPlaceOrderDTO order = new ImmediatelyPlaceOrderDTO();
            order.muid = address.muid;
            order.said = address.said;
            order.id = 6;
            order.bxysid = 601;
            order.number = 1;
            orders.addAll(call(MallNetApi.immediatePlaceOrder(order)).getData());
        }
        return orders;
    }

    /** Builds and shows the screen the app last asked to start, which must be of that class. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Taps the "yes" button of the alert dialog shown last, whose message must be this one. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        tap(dialog.findViewById(R.id.yes));
    }

    /** The shown text view with exactly this text, or null. */
    static TextView text(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    static TextView awaitText(View root, String text) {
        Backend.await(() -> text(root, text) != null);
        return text(root, text);
    }

    /** The list row (direct child of the list) holding this view. */
    static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
