package com.brimelin.main.me;

import static com.brimelin.testing.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.AddressBean;
import com.brimelin.main.beans.ImmediatelyPlaceOrderDTO;
import com.brimelin.main.beans.OrderDetailBean;
import com.brimelin.net.MallNetApi;
import com.brimelin.net.XJNetPromise;
import com.brimelin.testing.Backend;
import com.brimelin.utils.SharedPreferencesUtils;

import org.robolectric.shadows.ShadowDialog;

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

    /** Taps the "yes" button of the alert dialog shown last, whose message must be this one. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        tap(dialog.findViewById(R.id.yes));
    }

}
