/*
 * Checks, under Robolectric, which buttons an order row shows for each order status and which
 * callback each button reaches. bind builds an OrderBean with the given status and commodities,
 * wraps it with a listener that writes each callback's name into the shared asked list, and binds
 * it through TradeStatusHolder into a fresh holder. title and buttons read the row back, and
 * tapAll clicks its visible buttons left to right. Each test then compares the labels with the
 * asked list, which collects callbacks across every row bound in that test.
 */
package com.brimelin.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.OrderBean;
import com.brimelin.main.beans.SpecificationBean;
import com.brimelin.main.me.holer.TradeStatusHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Which actions an order row offers in each state, and what each one asks for: the rule the order
 * list rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActionRulesTest {
    /**
     * Every bind inflates its row into this parent through TradeStatusHolder.get, so each row has
     * its own holder and views.
     */
    private ViewGroup parent;
    /**
     * Callback names in the order they fired, across all rows of one test; JUnit makes a new
     * instance per test, so each test starts with it empty.
     */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() {
        // A real activity gives the FrameLayout a context that can inflate the app's layouts and
        // resources.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * The tests pass 0 or 1 for commentStatus and isRefund; with 1 the row shows "已评价" or "已评论"
     * and offers no refund, as the tests below assert. Each commodity gets one default
     * specification and a name built from its id.
     */
    static CommodityBean commodity(int id, int commentStatus, int isRefund) {
        CommodityBean c = new CommodityBean();
        c.id = id;
        c.name = "商品" + id;
        c.number = 1;
        c.commentStatus = commentStatus;
        c.isRefund = isRefund;
        SpecificationBean spec = new SpecificationBean();
        spec.attributeContent = "默认";
        c.specificationlist = List.of(spec);
        return c;
    }

    /** Binds one order row and answers its buttons' labels, shown ones only, left to right. */
    View bind(int status, CommodityBean... goods) {
        OrderBean order = new OrderBean();
        order.status = status;
        // 120 and 100 give the discount that the done row shows: 120 − 100 = 20, read back as
        // "优惠¥20.0".
        order.orderAmount = 120;
        order.amount = 100;
        order.bxyCommodityList = List.of(goods);
        TradeStatusHolder.Wapper item = new TradeStatusHolder.Wapper(order);
        item.listener = new TradeStatusHolder.Listener<OrderBean>() {
            public void onViewLogistics(OrderBean o) { asked.add("logistics"); }
            public void onViewOrder(OrderBean o) { asked.add("view"); }
            public void onCancelOrder(OrderBean o) { asked.add("cancel"); }
            public void onPayNow(OrderBean o) { asked.add("pay"); }
            public void onConfirmRecv(OrderBean o) { asked.add("receive"); }
            public void onComment(OrderBean o) { asked.add("comment order"); }
            public void onReBuy(OrderBean o) { asked.add("rebuy"); }
            public void onRefund(OrderBean o, CommodityBean c) { asked.add("refund " + c.id); }
        };
        // Per-commodity reviews go to this listener, not to onComment; a one-commodity "评价" tap
        // records "comment 4", not "comment order".
        item.commendCommodityListener = (o, c) -> asked.add("comment " + c.id);
        TradeStatusHolder holder = TradeStatusHolder.get(parent);
        holder.onBindViewHolder(item, 0);
        return holder.itemView;
    }

    /**
     * Visible labels joined by "|", e.g. "取消订单|马上付款". Hidden slots are skipped, so a row with no
     * visible buttons gives "".
     */
    static String buttons(View row) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.id_button0, R.id.id_button1, R.id.id_button2}) {
            TextView b = row.findViewById(id);
            if (b.getVisibility() == View.VISIBLE) {
                out.append(out.length() == 0 ? "" : "|").append(b.getText());
            }
        }
        return out.toString();
    }

    void tapAll(View row) {
        // Clicks in the same slot order that buttons reads, so the asked list follows the order of
        // the labels.
        for (int id : new int[]{R.id.id_button0, R.id.id_button1, R.id.id_button2}) {
            View b = row.findViewById(id);
            if (b.getVisibility() == View.VISIBLE) {
                b.performClick();
            }
        }
    }

    @Test
    public void eachStateOffersItsOwnActions() {
        // Statuses 1 to 5 and 10 each have their own title and buttons. Tapping them all in turn
        // gives the asked list below: unpaid cancel and pay, packing refund 2, shipped logistics
        // and receive, done refund 4, comment 4 and rebuy, closed rebuy, and partly shipped
        // logistics and receive.
        View unpaid = bind(1, commodity(1, 0, 0));
        assertEquals("待支付|取消订单|马上付款", title(unpaid) + "|" + buttons(unpaid));
        tapAll(unpaid);
        View packing = bind(2, commodity(2, 0, 0));
        assertEquals("商品出库中|取消订单", title(packing) + "|" + buttons(packing));
        tapAll(packing);
        View shipped = bind(3, commodity(3, 0, 0));
        assertEquals("已发货|查看物流|确认收货", title(shipped) + "|" + buttons(shipped));
        tapAll(shipped);
        View done = bind(4, commodity(4, 0, 0));
        assertEquals("完成交易|申请退款|评价|再次购买", title(done) + "|" + buttons(done));
        tapAll(done);
        View closed = bind(5, commodity(5, 0, 0));
        assertEquals("交易关闭|再次购买", title(closed) + "|" + buttons(closed));
        tapAll(closed);
        // Status 10 has its own title but the same two actions as a shipped order.
        View partly = bind(10, commodity(6, 0, 0));
        assertEquals("部分发货|查看物流|确认收货", title(partly) + "|" + buttons(partly));
        tapAll(partly);
        // Cancelling while packing asks for a refund of the commodity.
        assertEquals(List.of("cancel", "pay", "refund 2", "logistics", "receive", "refund 4", "comment 4", "rebuy",
                "rebuy", "logistics", "receive"), asked);
        assertEquals("优惠¥20.0", ((TextView) done.findViewById(R.id.id_discount)).getText().toString());
    }

    @Test
    public void refundedOrReviewedCommoditiesOfferNoSecondRequest() {
        // Already reviewed and refunded: no refund button, and "已评价" replaces the review label.
        // Tapping it records nothing, so only "rebuy" is asked.
        View done = bind(4, commodity(1, 1, 1));
        assertEquals("已评价|再次购买", buttons(done));
        tapAll(done);
        View packing = bind(2, commodity(2, 0, 1));
        // With the refund already asked, the packing row's button1 slot is not clickable, so this
        // click adds nothing to asked.
        packing.findViewById(R.id.id_button1).performClick();
        assertEquals(List.of("rebuy"), asked);
        assertFalse(packing.findViewById(R.id.id_button1).isClickable());
    }

    @Test
    public void severalCommoditiesMoveReviewAndRefundOntoEachOne() {
        // With two commodities the order-level buttons shrink to "再次购买". Review and refund move
        // onto each child of id_goods. The reviewed and refunded second child shows "已评论", has no
        // refund button, and ignores its click, so only the first child's taps are recorded.
        View done = bind(4, commodity(1, 0, 0), commodity(2, 1, 1));
        assertEquals("再次购买", buttons(done));
        ViewGroup goods = done.findViewById(R.id.id_goods);
        View first = goods.getChildAt(0);
        View second = goods.getChildAt(1);
        assertEquals("评论", ((TextView) first.findViewById(R.id.id_comment)).getText().toString());
        assertEquals("已评论", ((TextView) second.findViewById(R.id.id_comment)).getText().toString());
        assertTrue(first.findViewById(R.id.id_refund).getVisibility() == View.VISIBLE);
        assertFalse(second.findViewById(R.id.id_refund).getVisibility() == View.VISIBLE);
        first.findViewById(R.id.id_comment).performClick();
        second.findViewById(R.id.id_comment).performClick();
        first.findViewById(R.id.id_refund).performClick();
        assertEquals(List.of("comment 1", "refund 1"), asked);
    }

    /**
     * The status tag, e.g. "待支付" for status 1, which the first test puts before the button labels.
     */
    static String title(View row) {
        return ((TextView) row.findViewById(R.id.id_title_tag)).getText().toString();
    }
}
