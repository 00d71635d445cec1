/*
 * Drives the Me tab's order screens under Robolectric against the test backend, which is restarted
 * before each test. Each test signs in either as a new user who places its own orders or as the
 * demo user with seeded orders. It opens a screen through its static launcher and `startNext`, or
 * pages the order list with `page`, then checks both the views and the server's own records read
 * back through `call(MallNetApi...)`. Taps that start an activity the test does not need are
 * checked only through the application's next started intent, without building that activity.
 */
package com.brimelin.main.me;

import static com.brimelin.testing.Screens.awaitText;
import static com.brimelin.main.me.MeTesting.call;
import static com.brimelin.main.me.MeTesting.confirm;
import static com.brimelin.testing.Screens.idle;
import static com.brimelin.testing.Screens.row;
import static com.brimelin.testing.Screens.startNext;
import static com.brimelin.testing.Screens.tap;
import static com.brimelin.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brimelin.R;
import com.brimelin.common.PaySheet;
import com.brimelin.main.beans.OrderDetailBean;
import com.brimelin.main.mall.ConfirmOrderActivity;
import com.brimelin.net.MallNetApi;
import com.brimelin.photo.MPhotoActivity;
import com.brimelin.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Me tab jobs 2-6 against the backend stand-in: orders by state, an order's detail (pay, cancel,
 * confirm receipt), logistics, a refund and a review with a photo. The demo user's shipped order
 * (1) and finished order (2) are each used by one test only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MeOrderTest {

    /**
     * The backend is started again for every test, so orders placed in one test do not leak into
     * the next; `reviewsOf` also uses the string `Backend.start()` returns as the base of its
     * request URL.
     */
    @Before
    public void start() {
        Backend.start();
    }

    /** The order list opened on a page, as the Me tab's shortcuts open it. */
    static MeTradeStatusActivity orders(int status) {
        // The status picks the list's opening page, but it is not the page index: the
        // finished-order tests call `orders(4)` and then read page 3.
        MeTradeStatusActivity.run(status);
        return startNext(MeTradeStatusActivity.class);
    }

    /**
     * Returns the content view of one page of the order list, so assertions stay inside that page
     * and cannot match rows on its neighbours.
     */
    static View page(MeTradeStatusActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        // Idling after `setCurrentItem` lets the pager attach and create the page's fragment;
        // without it `getView()` on a page not yet shown could be null.
        idle();
        return ((MeTradeStatusAdapter2) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void ordersArePagedByState() {
        MeTesting.loginNewUser();
        MeTesting.placeOrders(2);
        // The inner call lists status-1 orders and takes the oid of the first; cancelling it
        // leaves one unpaid and one closed order, which is why page 0 shows both states.
        call(MallNetApi.cancelOrder(call(MallNetApi.orderVoList(null, null, 1, null)).getData().get(0).oid));
        MeTradeStatusActivity orders = orders(0);
        View all = page(orders, 0);
        awaitText(all, "交易关闭");
        View unpaid = row(awaitText(all, "待支付"));
        assertNotNull(text(unpaid, "取消订单"));
        assertNotNull(text(unpaid, "马上付款"));
        assertNotNull(text(unpaid, "律动 夹式调音器"));

        awaitText(page(orders, 1), "待支付");
        // The closed order must not leak onto the unpaid page, which holds only the remaining
        // order.
        assertTrue(text(page(orders, 1), "交易关闭") == null);
        awaitText(page(orders, 2), "还没有相关订单");
        awaitText(page(orders, 3), "还没有相关订单");
    }

    @Test
    public void unpaidOrderDetailPaysThenCancels() {
        MeTesting.loginNewUser();
        MeTesting.placeOrders(1);
        // The tap goes to the goods area of the row rather than the whole row, since that view is
        // what opens the order detail.
        tap(row(awaitText(page(orders(1), 1), "律动 夹式调音器")).findViewById(R.id.id_goods));
        OrderDetailActivity detail = startNext(OrderDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        awaitText(root, "一段时间后订单自动关闭");
        TextView cancel = detail.findViewById(R.id.id_ok1);
        TextView pay = detail.findViewById(R.id.id_ok2);
        assertEquals("取消订单", cancel.getText().toString());
        assertEquals("付款", pay.getText().toString());

        // The stand-in never takes money: the order stays unpaid.
        tap(pay);
        // Paying opens a `PaySheet` dialog rather than a new activity, and its price field must
        // show the order total, here ¥69.0.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PaySheet);
        assertEquals("¥69.0", ((TextView) sheet.findViewById(R.id.id_price)).getText().toString());
        tap(sheet.findViewById(R.id.id_pay));
        Backend.await(() -> "支付未完成，订单仍待支付".equals(ShadowToast.getTextOfLatestToast()));

        tap(cancel);
        confirm("确认取消当前订单?");
        // After the cancel is confirmed the detail reloads, and a closed order shows neither
        // action button; the list for status 5 then holds exactly this one order.
        Backend.await(() -> !cancel.isShown() && !pay.isShown());
        assertEquals(1, call(MallNetApi.orderVoList(null, null, 5, null)).getData().size());
    }

    @Test
    public void shippedOrderTracksItsParcelThenIsReceivedAndBoughtAgain() {
        MeTesting.loginDemo();
        OrderDetailActivity.run(1);
        OrderDetailActivity detail = startNext(OrderDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The latest tracking step shows on the status row; tapping it opens the tracking screen.
        awaitText(root, "派送中，快递员正在派送");
        assertEquals("查看物流", ((TextView) detail.findViewById(R.id.id_ok1)).getText().toString());
        // The logistics row, not the `id_ok1` button, is what this step taps to open the tracking
        // screen.
        tap(root.findViewById(R.id.id_logistics));
        LogisticsActivity logistics = startNext(LogisticsActivity.class);
        View track = logistics.getWindow().getDecorView();
        awaitText(track, "SF1000000001");
        assertNotNull(text(track, "顺丰速运"));
        // Not yet signed for, the parcel shows no receive time.
        assertEquals("", ((TextView) logistics.findViewById(R.id.id_recvtime)).getText().toString());
        assertNotNull(text(track, "北京市 东城区  示例路 1 号"));
        assertNotNull(text(track, "已揽收"));
        assertNotNull(text(track, "2024-06-16 10:05:00"));
        TextView current = text(track, "派送中，快递员正在派送");
        // The latest step's time and an earlier step's time are compared with two fixed ARGB
        // colours, so changing either step colour in the layout or adapter breaks these checks.
        assertEquals(0xFF00B5BD, ((TextView) row(current).findViewById(R.id.id_time)).getCurrentTextColor());
        assertEquals(0xFFCCCCCC, ((TextView) row(text(track, "已揽收")).findViewById(R.id.id_time)).getCurrentTextColor());

        TextView received = detail.findViewById(R.id.id_ok2);
        assertEquals("确认收货", received.getText().toString());
        tap(received);
        // Confirming receipt shows a toast and reloads the detail, which then offers a review
        // prompt and hides the confirm button.
        Backend.await(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        awaitText(root, "写评价分享你的购物心得吧");
        assertFalse(received.isShown());

        // Finished, it can be bought again from the list.
        View done = page(orders(4), 3);
        View row = row(awaitText(done, "松木 D-41 民谣吉他"));
        tap(text(row, "再次购买"));
        // The reorder is checked only by the class of the started intent; the confirm-order screen
        // itself is never built.
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
    }

    @Test
    public void refundOfAFinishedOrderAsksWithTheFirstReason() {
        MeTesting.loginDemo();
        View row = row(awaitText(page(orders(4), 3), "律动 民谣吉他弦"));
        tap(text(row, "申请退款"));
        confirm("确定要退货吗？");
        // The null check comes first so that polling does not throw while the latest dialog is one
        // without a `message` view.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && "我们已收到您的退款申请，客服将尽快与您电话联系".contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText()));
        // The server records the refund on the order's first commodity, so the test reads it back
        // from order 2's detail rather than trusting the dialog alone.
        OrderDetailBean order = call(MallNetApi.orderDetails(2)).getData().get(0);
        assertEquals(1, order.bxyCommodityList.get(0).isRefund);
    }

    @Test
    public void reviewOfAReceivedCommodityCarriesItsPhoto() throws IOException {
        MeTesting.loginDemo();
        View row = row(awaitText(page(orders(4), 3), "律动 民谣吉他弦"));
        tap(text(row, "评价"));
        PostOrderCommentActivity post = startNext(PostOrderCommentActivity.class);
        View root = post.getWindow().getDecorView();
        assertNotNull(text(root, "律动 民谣吉他弦"));

        // The add tile opens the album; choosing a picture there hands its path back.
        tap(row(text(root, "＋ 添加图片")));
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MPhotoActivity.class.getName(), album.getComponent().getClassName());
        // A small file with a .png name in the activity's cache stands for the picture the album
        // would return; only its path and extension matter to the later checks.
        File photo = new File(post.getCacheDir(), "strings.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The album is never run; the test calls its static listener directly, just as a picture
        // choice would, and the photo list then reports 2 items.
        MPhotoActivity.listener.onSelect(false, photo.getPath());
        idle();
        assertEquals(2, ((android.widget.MListView) post.findViewById(R.id.id_list)).getAdapter().getItemCount());

        // Tapping `id_i4` in the rating row sets the score that the server later stores as
        // `matchScore` 4.
        tap(post.findViewById(R.id.id_temperature).findViewById(R.id.id_i4));
        ((EditText) post.findViewById(R.id.id_context)).setText("音色明亮，很耐用");
        tap(root.findViewById(R.id.id_send));
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "评价成功，感谢你的分享") != null);

        JsonObject review = null;
        // The loop keeps the last review whose content matches, so an older review on commodity 5
        // with other text does not affect the checks.
        for (JsonElement e : reviewsOf(5)) {
            if ("音色明亮，很耐用".equals(e.getAsJsonObject().get("content").getAsString())) {
                review = e.getAsJsonObject();
            }
        }
        assertNotNull(review);
        assertEquals(4, review.get("matchScore").getAsInt());
        assertEquals(1, review.getAsJsonArray("images").size());
        assertTrue(review.getAsJsonArray("images").get(0).getAsString().endsWith(".png"));

        // Sent again, the review is refused, and the progress dialog closes all the same.
        tap(root.findViewById(R.id.id_send));
        Backend.await(() -> "评论发布失败".equals(ShadowToast.getTextOfLatestToast()));
        // `loadDialog` must be null after the failed send, which shows the progress dialog is
        // released on the error path too.
        assertNull(post.loadDialog);
    }

    /** The reviews the stand-in keeps for a commodity, as raw JSON (the app's bean has no images). */
    static Iterable<JsonElement> reviewsOf(int goodId) throws IOException {
        // The list endpoint is called with an empty POST body and `goodId` in the query; the body
        // is read to a string inside try-with-resources, so the parsed `data` array is still
        // usable after the response closes.
        Request request = new Request.Builder().url(Backend.start() + "center/custom/xunyou/evaluation/api/list?goodId=" + goodId)
                .post(RequestBody.create(null, new byte[0])).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data");
        }
    }
}
