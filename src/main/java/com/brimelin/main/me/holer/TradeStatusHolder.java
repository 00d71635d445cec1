/*
 * Renders one order card: a status title, up to three action buttons, the order's goods and its
 * price summary. get inflates cell_trade_status_item, and the constructor caches its views.
 * onBindViewHolder reads the OrderBean from a Wapper and resets shared view state. It then picks
 * the title text, colors, button labels and click targets from data.status. Each tap is forwarded
 * to the Wapper's listener or commendCommodityListener, looked up when the tap happens and skipped
 * if null.
 */
package com.brimelin.main.me.holer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.OrderBean;
import com.brimelin.main.me.TradeOrderGoodsView;

public class TradeStatusHolder extends MListView.MItemHolder {
    /**
     * button0 is shown only for a completed single-commodity order that has not been refunded;
     * button1 and button2 carry the main per-status actions.
     */
    TextView button0, button1, button2;
    TextView priceAllView, discountView, priceResultView;
    TextView titleView;
    View buttonsView;
    ViewGroup parent;
    TradeOrderGoodsView tradeOrderGoodsView;

    /**
     * Looks up every view once; the inflated layout must contain each id, or the matching field
     * stays null and binding fails.
     */
    public TradeStatusHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        this.tradeOrderGoodsView = itemView.findViewById(R.id.id_goods);
        this.titleView = itemView.findViewById(R.id.id_title_tag);
        this.priceAllView = itemView.findViewById(R.id.id_price_all);
        this.discountView = itemView.findViewById(R.id.id_discount);
        this.priceResultView = itemView.findViewById(R.id.id_price_result);
        this.button0 = itemView.findViewById(R.id.id_button0);
        this.button1 = itemView.findViewById(R.id.id_button1);
        this.button2 = itemView.findViewById(R.id.id_button2);
        this.buttonsView = itemView.findViewById(R.id.id_buttons);
    }

    public static TradeStatusHolder get(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.cell_trade_status_item, parent, false);
        return new TradeStatusHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int pos) {
        // Any item other than this class's Wapper fails the cast.
        Wapper wapper = (Wapper) item;
        OrderBean data = wapper.data;
        // Holders are recycled, so shared state is reset before the switch: the default title
        // color, button1 and button2 shown, and button0 hidden. Each case changes only what
        // differs from this, and any other status value clears the title and hides the buttons.
        titleView.setTextColor(Color.parseColor("#333333"));
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button0.setVisibility(View.GONE);
        buttonsView.setVisibility(View.VISIBLE);
        switch (data.status) {
            // Status 1, awaiting payment: button1 cancels and button2 pays, and button2 gets the
            // 4dp_1 background and white text.
            case 1:
                titleView.setText("待支付");
                titleView.setTextColor(Color.parseColor("#00B5BD"));
                button1.setVisibility(View.VISIBLE);
                button1.setText("取消订单");
                button2.setVisibility(View.VISIBLE);
                button2.setText("马上付款");
                button2.setBackgroundResource(R.drawable.bg_button_sel_4dp_1);
                button2.setTextColor(Color.parseColor("#ffffff"));

                button1.setOnClickListener(v -> {
                    Wapper w = (Wapper) item;
                    if (w.listener != null) {
                        w.listener.onCancelOrder(data);
                    }
                });
                button2.setOnClickListener(v -> {
                    Wapper w = (Wapper)item;
                    if (w.listener != null) {
                        w.listener.onPayNow(data);
                    }
                });

                break;
            case 2://商品出库中
                titleView.setText("商品出库中");

                // With more than one commodity, the order-level cancel is hidden; per-commodity
                // refund and comment callbacks are wired on tradeOrderGoodsView further down.
                if (data.bxyCommodityList.size()>1) {
                    button1.setVisibility(View.GONE);
                }
                else {
                    // This branch expects at least one commodity, because get(0) throws on an
                    // empty list.
                    CommodityBean g = data.bxyCommodityList.get(0);

                    button1.setVisibility(View.VISIBLE);
                    button1.setText("取消订单");
                    // With isRefund 0, the cancel button requests a refund for this single
                    // commodity through onRefund; any other value makes the button unclickable.
                    if (g.isRefund == 0) {

                        button1.setClickable(true);
                        button1.setOnClickListener(v -> {
                            Wapper w = (Wapper) item;
                            if (w.listener != null) {
                                w.listener.onRefund(data, g);
                            }
                        });
                    }
                    else {
                        button1.setClickable(false);
                    }
                }
                button2.setVisibility(View.GONE);
                button2.setBackgroundResource(R.drawable.bg_button_sel_4dp_1);
                button2.setTextColor(Color.parseColor("#ffffff"));

                break;
            // Status 3 (shipped) and status 10 (partially shipped) bind the same two actions, view
            // logistics and confirm receipt, and differ only in the title.
            case 3:
                titleView.setText("已发货");
                button1.setVisibility(View.VISIBLE);
                button1.setText("查看物流");
                button2.setVisibility(View.VISIBLE);
                button2.setText("确认收货");
                button2.setBackgroundResource(R.drawable.bg_button_sel_4dp_2);
                button2.setTextColor(Color.parseColor("#00B5BD"));

                button1.setOnClickListener(v -> {
                    Wapper w = (Wapper) item;
                    if (w.listener != null) {
                        w.listener.onViewLogistics(data);
                    }

                });

                button2.setOnClickListener(v -> {
                    Wapper w = (Wapper) item;
                    if (w.listener != null) {
                        w.listener.onConfirmRecv(data);
                    }
                });

                break;
            case 4:
                titleView.setText("完成交易");
                // As in status 2, several commodities hide button1 and leave per-commodity actions
                // to tradeOrderGoodsView; button0 stays hidden from the reset.
                if (data.bxyCommodityList.size()>1) {
                    button1.setVisibility(View.GONE);
                }
                else {
                    CommodityBean g = data.bxyCommodityList.get(0);
                    // Worked case: one commodity with isRefund 0 and commentStatus 0 shows three
                    // buttons: refund, comment and buy again. With commentStatus 1, the comment
                    // button reads 已评价 and ignores taps.
                    if (g.isRefund == 0) {
                        button0.setVisibility(View.VISIBLE);
                        button0.setText("申请退款");
                        button0.setOnClickListener(v -> {
                            Wapper w = (Wapper) item;
                            if (w.listener != null) {
                                w.listener.onRefund(data, g);
                            }
                        });
                    }

                    button1.setVisibility(View.VISIBLE);
                    if (g.commentStatus == 0) {
                        button1.setText("评价");
                    }
                    else {
                        button1.setText("已评价");
                    }

                    button1.setOnClickListener(v -> {
                        // Checks commentStatus again at tap time on the same CommodityBean, so a
                        // commodity marked as commented after binding also stops the tap.
                        if ((g.commentStatus != 0)) return;
                        Wapper w = (Wapper) item;
                        // Comments go to commendCommodityListener, not to listener.onComment,
                        // matching the per-commodity path from tradeOrderGoodsView below.
                        if (w.commendCommodityListener != null) {
                            w.commendCommodityListener.onComment(data, g);
                        }
                    });

                }

                // Buy again is bound however many commodities the order has.
                button2.setVisibility(View.VISIBLE);
                button2.setText("再次购买");
                button2.setBackgroundResource(R.drawable.bg_button_sel_4dp_2);
                button2.setTextColor(Color.parseColor("#00B5BD"));


                button2.setOnClickListener(v -> {
                    Wapper w = (Wapper) item;
                    if (w.listener != null) {
                        w.listener.onReBuy(data);
                    }
                });

                break;

            // Status 5, closed: buy again is the only action offered.
            case 5:
                titleView.setText("交易关闭");
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.VISIBLE);
                button2.setText("再次购买");
                button2.setBackgroundResource(R.drawable.bg_button_sel_4dp_2);
                button2.setTextColor(Color.parseColor("#00B5BD"));

                button2.setOnClickListener(v -> {
                    Wapper w = (Wapper) item;
                    if (w.listener != null) {
                        w.listener.onReBuy(data);
                    }
                });
                break;

            case 10:
                titleView.setText("部分发货");
                button1.setVisibility(View.VISIBLE);
                button1.setText("查看物流");
                button2.setVisibility(View.VISIBLE);
                button2.setText("确认收货");
                button2.setBackgroundResource(R.drawable.bg_button_sel_4dp_2);
                button2.setTextColor(Color.parseColor("#00B5BD"));

                button1.setOnClickListener(v -> {
                    Wapper w = (Wapper) item;
                    if (w.listener != null) {
                        w.listener.onViewLogistics(data);
                    }

                });

                button2.setOnClickListener(v -> {
                    Wapper w = (Wapper) item;
                    if (w.listener != null) {
                        w.listener.onConfirmRecv(data);
                    }
                });
                break;
            default:
                titleView.setText("");
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                break;
        }

        // These tradeOrderGoodsView bindings run after the switch for every status, including
        // unknown ones. Tapping the goods opens the order, and the per-commodity comment and
        // refund callbacks are tagged with this order before they are forwarded.
        tradeOrderGoodsView.setGoods(data.bxyCommodityList);
        tradeOrderGoodsView.setOnClickListener(v -> {
            Wapper w = (Wapper) item;
            if (w.listener != null) {
                w.listener.onViewOrder(data);
            }
        });

        tradeOrderGoodsView.setListener(commendCommodityBean -> {
            Wapper w = (Wapper) item;
            if (w.commendCommodityListener != null) {
                w.commendCommodityListener.onComment(data, commendCommodityBean);
            }
        });

        tradeOrderGoodsView.setOrderRefundListener(orderRefundBean -> {
            Wapper w = (Wapper) item;
            if (w.listener != null) {
                w.listener.onRefund(data, orderRefundBean);
            }
        });

        // Prices are concatenated as they are held, and the discount is derived: orderAmount 100
        // and amount 80 show a discount of 20 and a paid amount of 80.
        priceAllView.setText("总价¥" + data.orderAmount);
        discountView.setText("优惠¥" + (data.orderAmount - data.amount));
        priceResultView.setText("¥" + data.amount);
    }

    /**
     * Pairs each order row's OrderBean with two separately set listeners: order actions and
     * refunds go to listener, and comments go to commendCommodityListener.
     */
    public static class Wapper extends MListView.MItem {
        public OrderBean data;
        public Listener<OrderBean> listener;
        public CommendCommodityListener commendCommodityListener;

        public Wapper(OrderBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    /**
     * Order-level callbacks that each receive the bound order. onRefund also names the commodity
     * to refund, either the single commodity from the buttons or one picked in
     * tradeOrderGoodsView.
     */
    public interface Listener<T> {
        void onViewLogistics(T data);

        void onViewOrder(T data);

        void onCancelOrder(T data);

        void onPayNow(T data);

        void onConfirmRecv(T data);

        void onComment(T data);

        void onReBuy(T data);

        void onRefund(T data,CommodityBean commodityBean);

    }

    /**
     * Receives the order together with the commodity to comment on, from either button1 or
     * tradeOrderGoodsView.
     */
    public interface CommendCommodityListener {
        void onComment(OrderBean data, CommodityBean commendCommodityBean);
    }

    public interface OrderRefundListener {
        void onRefund(CommodityBean orderRefundBean);
    }
}
