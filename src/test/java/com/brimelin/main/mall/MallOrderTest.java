package com.brimelin.main.mall;

import static com.brimelin.testing.Screens.awaitText;
import static com.brimelin.testing.Screens.rebuild;
import static com.brimelin.testing.Screens.returnTo;
import static com.brimelin.testing.Screens.row;
import static com.brimelin.testing.Screens.startNext;
import static com.brimelin.testing.Screens.tap;
import static com.brimelin.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.PaySheet;
import com.brimelin.main.address.AddressEditActivity;
import com.brimelin.main.address.AddressListActivity;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Mall jobs 7-11 against the backend stand-in, each as a user new to it (empty cart, no address):
 * spec and quantity, cart, addresses, confirming and placing an order, and paying, which the
 * stand-in answers with "still unpaid".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MallOrderTest {

    @Before
    public void signIn() {
        Backend.start();
        MallTesting.loginNewUser();
    }

    /** The commodity's detail, opened the way its card opens it. */
    static View detail(int id) {
        CommodityBean bean = new CommodityBean();
        bean.id = id;
        CommodityDetailActivity.run(bean);
        View root = startNext(CommodityDetailActivity.class).getWindow().getDecorView();
        awaitText(root, "规格");
        return root;
    }

    /** Picks the spec in the spec sheet the button opened, then taps the sheet's button. */
    static void pickSpecAnd(View button, String spec, int sheetButton) {
        tap(button);
        AttributeSelectSheet sheet = (AttributeSelectSheet) ShadowDialog.getLatestDialog();
        tap(awaitText(sheet.getWindow().getDecorView(), spec));
        Backend.await(() -> sheet.selectSpecification != null);
        tap(sheet.findViewById(sheetButton));
    }

    static void addToCart(int id, String spec) {
        View root = detail(id);
        int toasts = ShadowToast.shownToastCount();
        pickSpecAnd(root.findViewById(R.id.id_add_shopcart), spec, R.id.id_add_shopcart2);
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("添加购物车成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartSelectsChangesQuantityTotalsAndRemoves() {
        addToCart(5, "012 轻型");
        addToCart(6, "夹式");
        ShopCartActivity.run();
        ShopCartActivity cart = startNext(ShopCartActivity.class);
        MListView list = cart.findViewById(R.id.id_list);
        TextView total = cart.priceView;
        awaitText(list, "律动 夹式调音器");
        assertEquals("0.0", total.getText().toString());
        // Selected one by one, then more of one: the total is price x quantity of the selected.
        tap(row(text(list, "律动 民谣吉他弦")).findViewById(R.id.id_checkbox));
        Backend.await(() -> "39.0".contentEquals(total.getText()));
        tap(row(text(list, "律动 夹式调音器")).findViewById(R.id.id_checkbox));
        Backend.await(() -> "98.0".contentEquals(total.getText())); // 39 + 59
        tap(row(text(list, "律动 民谣吉他弦")).findViewById(R.id.id_plus));
        Backend.await(() -> "137.0".contentEquals(total.getText())); // 39 x 2 + 59
        // Removed after a long press and a confirm; the rows are new, so select all again.
        row(text(list, "律动 夹式调音器")).performLongClick();
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Backend.await(() -> text(list, "律动 夹式调音器") == null);
        assertEquals("0.0", total.getText().toString());
        tap(cart.findViewById(R.id.id_select_all));
        assertEquals("78.0", total.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void buyNowNeedsAnAddressAndPricesTheChosenSpec() {
        View root = detail(1);
        pickSpecAnd(root.findViewById(R.id.id_pay), "日落色 41寸", R.id.id_pay);
        ConfirmOrderActivity order = startNext(ConfirmOrderActivity.class);
        View page = order.getWindow().getDecorView();
        TextView add = awaitText(page, "＋ 添加收货地址");
        // No address: placing the order does nothing.
        tap(order.findViewById(R.id.id_pay));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySheet);
        assertFalse(order.isFinishing());

        tap(add);
        AddressEditActivity edit = startNext(AddressEditActivity.class);
        fillAddress(edit, "张三");
        // Saved, it comes back to the order, priced for the chosen spec (1349, free delivery).
        awaitText(page, "张三");
        awaitText(page, "¥1349.0");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void orderFromCartWithAnAddressChosenFromTheListThenPayAnswersUnpaid() {
        addToCart(6, "夹式");
        ShopCartActivity.run();
        ShopCartActivity cart = startNext(ShopCartActivity.class);
        awaitText(cart.findViewById(R.id.id_list), "律动 夹式调音器");
        tap(cart.findViewById(R.id.id_select_all));
        tap(cart.findViewById(R.id.id_pay));
        ConfirmOrderActivity order = startNext(ConfirmOrderActivity.class);
        View page = order.getWindow().getDecorView();
        awaitText(page, "＋ 添加收货地址");

        // The address list: add one, edit it, then choose it for the order.
        tap(page.findViewById(R.id.id_edit));
        AddressListActivity addresses = startNext(AddressListActivity.class);
        View listPage = addresses.getWindow().getDecorView();
        tap(text(listPage, "添加地址"));
        fillAddress(startNext(AddressEditActivity.class), "李四");
        returnTo(addresses);
        // The area shows by its names (sent by its code) in the list, the editor and the order.
        awaitText(listPage, "北京市 东城区");
        tap(awaitText(listPage, "编辑"));
        AddressEditActivity edit = startNext(AddressEditActivity.class);
        assertEquals("北京市 东城区", ((TextView) edit.findViewById(R.id.id_area)).getText().toString());
        fillAddress(edit, "王五");
        returnTo(addresses);
        // Turned, the list is rebuilt, and a row still hands its address to the order.
        addresses = rebuild(addresses);
        listPage = addresses.getWindow().getDecorView();
        TextView name = awaitText(listPage, "王五");
        tap((View) name.getParent().getParent());
        assertTrue(addresses.isFinishing());
        awaitText(page, "王五");
        awaitText(page, "北京市 东城区示例路 2 号");
        awaitText(page, "¥69.0"); // 59 and 10 delivery under 99

        // Placed, the order is paid in the pay sheet; the stand-in answers that it stays unpaid.
        tap(order.findViewById(R.id.id_pay));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof PaySheet);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥69.0", ((TextView) pay.findViewById(R.id.id_price)).getText().toString());
        tap(pay.findViewById(R.id.id_pay));
        Backend.await(() -> "支付未完成，订单仍待支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isShowing());
        assertTrue(order.isFinishing());
    }

    /** Fills the address form, picks 北京市 东城区 in the area sheet and saves. */
    static void fillAddress(AddressEditActivity edit, String recipient) {
        ((EditText) edit.findViewById(R.id.id_name)).setText(recipient);
        ((EditText) edit.findViewById(R.id.id_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.id_address)).setText("示例路 2 号");
        tap(edit.findViewById(R.id.id_select_area));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(awaitText(sheet, "北京市"));
        tap(awaitText(sheet, "东城区"));
        assertEquals("北京市 东城区", ((TextView) edit.findViewById(R.id.id_area)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View save = text(edit.getWindow().getDecorView(), edit.getString(R.string.acc_save));
        tap((View) save.getParent());
        Backend.await(edit::isFinishing);
    }
}
