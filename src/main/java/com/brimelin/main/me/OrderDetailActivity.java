/*
 * Shows the details of one order, identified by the number passed to run(), as a 12-span grid list
 * with two action buttons. loadData() fetches the order entries and then asks the kuaidi100
 * endpoint for tracking data for each entry. Every response calls update(), which rebuilds the
 * whole list from orderDetailBeanList and sets up the buttons from each entry's status.
 * Cancelling, paying and confirming receipt start from those buttons; a successful cancel or
 * confirm calls loadData() again to refresh the screen.
 */
package com.brimelin.main.me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.AppUtil;
import com.brimelin.common.PaySheet;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.OrderCommentDTO;
import com.brimelin.main.beans.OrderDetailBean;
import com.brimelin.main.mall.ConfirmOrderActivity;
import com.brimelin.main.me.orderDetailHolder.OrderCommodityHolder;
import com.brimelin.main.me.orderDetailHolder.OrderInfoHolder;
import com.brimelin.main.me.orderDetailHolder.OrderRecvAddressHolder;
import com.brimelin.main.me.orderDetailHolder.OrderStatusHolder;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseNavActivity {
    OrderDetailAdapter adapter;
    /**
     * A container that loadData() hides and update() makes visible again once there is at least
     * one order entry to show.
     */
    View layoutView;
    TextView ok1View;
    TextView ok2View;

    /**
     * Starts from the application context, so NEW_TASK is required; the number travels as the
     * "orderNum" int extra.
     */
    public static void run(int orderNumber) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), OrderDetailActivity.class.getName()));
        intent.putExtra("orderNum", orderNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    /**
     * Read from the intent and 0 when the extra is missing. orderDetailBeanList stays null until
     * the first successful fetch, and update() does nothing while it is null.
     */
    int orderNum;
    List<OrderDetailBean> orderDetailBeanList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle("订单详情");
        orderNum = getIntent().getIntExtra("orderNum", 0);
        setContentView(R.layout.activity_order_detail);

        MListView recyclerView = findViewById(R.id.id_list);
        // With 12 spans, each item sets its own width through its span size; an item that returns
        // 12 takes a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 12);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new OrderDetailAdapter();
        adapter.setGridLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        ok1View = findViewById(R.id.id_ok1);
        ok2View = findViewById(R.id.id_ok2);

        layoutView = findViewById(R.id.id_layout);

        loadData();
    }

    void loadData() {
        // Hides the container before every fetch, including the reloads after a cancel or confirm,
        // until update() shows it again.
        layoutView.setVisibility(View.GONE);

        // Replaces the list with the response, starts one tracking request per entry, then renders
        // at once without waiting for them. Each tracking reply renders again, so two entries lead
        // to as many as three update() calls.
        MallNetApi.orderDetails(orderNum).cacheBeforeThen(bean -> {
            OrderDetailActivity.this.orderDetailBeanList = bean.getData();
            for (int i = 0; i < OrderDetailActivity.this.orderDetailBeanList.size(); ++i) {
                loadLogisticsInfo(orderDetailBeanList.get(i));
            }
            update();
        }).fail((bean, code, strCode, actionType) -> true);
    }

    void loadLogisticsInfo(OrderDetailBean orderDetailBean) {
        // Status 10 keeps its numbers in bxyOrderDeliveryList, and the loop takes the first
        // non-empty logisticsNumber: ["", "A1", "B2"] gives "A1". If every entry is empty or null,
        // the last entry's value is used, and an empty list leaves "".
        if (orderDetailBean.status == 10) {//多物流单
            String number = "";
            for (int i = 0; i < orderDetailBean.bxyOrderDeliveryList.size(); ++i) {
                number = orderDetailBean.bxyOrderDeliveryList.get(i).logisticsNumber;
                if (TextUtils.isEmpty(number)) {
                    continue;
                }else{
                    break;
                }
            }
            MallNetApi.kuaidi100(number, null).cacheBeforeThen(bean -> {
                // Tracking data is stored on the order bean itself, so the next update() finds it
                // through orderDetailBeanList.
                orderDetailBean.logisticsBean = bean.getData();
                update();
            }).fail((bean, code, strCode, actionType) -> false);
        } else {
            // Every other status uses the order's own logisticsNumber.
            MallNetApi.kuaidi100(orderDetailBean.logisticsNumber, null).cacheBeforeThen(bean -> {
                orderDetailBean.logisticsBean = bean.getData();
                update();
            }).fail((bean, code, strCode, actionType) -> false);
        }
    }

    /**
     * Rebuilds the full item list on every call, adding four items per order in a fixed order
     * (status, receiving address, commodities, info), so N orders give 4N items.
     */
    void update() {
        if (orderDetailBeanList != null) {
            List<MListView.MItem> listData = new ArrayList<>();
            for (int i = 0; i < orderDetailBeanList.size(); ++i) {
                OrderDetailBean orderDetailBean = orderDetailBeanList.get(i);
                OrderStatusHolder.Wapper wapper = new OrderStatusHolder.Wapper(orderDetailBean);
                listData.add(wapper);

                // Tapping the status item opens the tracking screen for that order.
                wapper.listener = new OrderStatusHolder.Listener<OrderDetailBean>() {
                    @Override
                    public void onClick(OrderDetailBean item) {
                        LogisticsViewActivity.run(item);
                    }
                };

                OrderRecvAddressHolder.Wapper orderRecvAddressHolderWapper = new OrderRecvAddressHolder.Wapper(orderDetailBean);
                listData.add(orderRecvAddressHolderWapper);
                orderRecvAddressHolderWapper.listener = new OrderRecvAddressHolder.Listener<OrderDetailBean>() {
                    @Override
                    public void onClick(OrderDetailBean item) {

                    }
                };

                OrderCommodityHolder.Wapper orderCommodityHolderWapper = new OrderCommodityHolder.Wapper(orderDetailBean);
                listData.add(orderCommodityHolderWapper);

                OrderInfoHolder.Wapper orderInfoHolderWapper = new OrderInfoHolder.Wapper(orderDetailBean);
                listData.add(orderInfoHolderWapper);

                // ok1View and ok2View are single views shared by every order, so after the loop
                // their text, visibility and listeners come from the last order in the list.
                layoutView.setVisibility(View.VISIBLE);

                ok1View.setVisibility(View.VISIBLE);

                // Status 1 offers cancel and pay, 2 offers only cancel, and 3 offers tracking and
                // confirm receipt; any other status, 10 included, hides both buttons.
                switch (orderDetailBean.status) {
                    case 1: {
                        ok1View.setVisibility(View.VISIBLE);
                        ok2View.setVisibility(View.VISIBLE);
                        ok1View.setText("取消订单");
                        ok2View.setText("付款");

                        ok1View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog dialog = new AlertDialog(OrderDetailActivity.this);
                                dialog.setTitle("取消订单");
                                dialog.setMessage("确认取消当前订单?");
                                dialog.setYesOnclickListener("确定", new AlertDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        dialog.dismiss();
                                        // After a confirmed cancel the whole order is reloaded,
                                        // which hides the container until new data arrives; a
                                        // failure only shows a toast.
                                        MallNetApi.cancelOrder(orderDetailBean.oid).then(bean -> loadData()).fail((bean, code, strCode, actionType) -> {
                                            Toast.makeText(OrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                                            return true;
                                        });
                                    }
                                });
                                dialog.setNoOnclickListener("取消", new AlertDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        ok2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PaySheet paySheet = new PaySheet(OrderDetailActivity.this);
                                paySheet.show();
                                // The sheet is shown first and then given the order's amount, oid,
                                // order number and amount text. Unlike cancel and confirm, nothing
                                // here calls loadData().
                                paySheet.setPrice(orderDetailBean.orderAmount, orderDetailBean.oid, orderDetailBean.orderNumber, "" + orderDetailBean.amount);
                            }
                        });
                        break;
                    }
                    case 2: {//待发货
                        // While an order awaits shipment, the only visible button is ok2View,
                        // relabelled as cancel, with the same confirm-then-cancelOrder flow as
                        // status 1.
                        ok1View.setVisibility(View.GONE);
                        ok2View.setVisibility(View.VISIBLE);
                        ok2View.setText("取消订单");
                        ok2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog dialog = new AlertDialog(OrderDetailActivity.this);
                                dialog.setTitle("取消订单");
                                dialog.setMessage("确认取消当前订单?");
                                dialog.setYesOnclickListener("确定", new AlertDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        dialog.dismiss();
                                        MallNetApi.cancelOrder(orderDetailBean.oid).then(bean -> loadData()).fail((bean, code, strCode, actionType) -> {
                                            Toast.makeText(OrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                                            return true;
                                        });
                                    }
                                });
                                dialog.setNoOnclickListener("取消", new AlertDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        break;
                    }
                    case 3: {//待收货
                        ok1View.setVisibility(View.VISIBLE);
                        ok2View.setVisibility(View.VISIBLE);
                        ok1View.setText("查看物流");
                        ok2View.setText("确认收货");
                        ok1View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogisticsViewActivity.run(orderDetailBean);
                            }
                        });
                        ok2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming receipt sends both the oid and the order number; on
                                // success the order is reloaded, so its new status redraws the
                                // buttons.
                                MallNetApi.order_End(orderDetailBean.oid, orderDetailBean.orderNumber).then(bean -> {
                                    Toast.makeText(OrderDetailActivity.this, "确认成功", Toast.LENGTH_LONG).show();
                                    loadData();
                                }).fail((bean, code, strCode, actionType) -> {
                                    Toast.makeText(OrderDetailActivity.this, "确认失败", Toast.LENGTH_LONG).show();
                                    return true;
                                });
                            }
                        });
                        break;
                    }
                    default: {//已取消，已完成
                        ok1View.setVisibility(View.GONE);
                        ok2View.setVisibility(View.GONE);
                        ok1View.setText("再次购买");
                        ok2View.setText("评价");
                        ok1View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConfirmOrderActivity.run(orderDetailBean.bxyCommodityList, 1);
                            }
                        });
                        ok2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderCommentDTO orderCommentDTO = new OrderCommentDTO();
                                orderCommentDTO.orderDetailBean = orderDetailBean;
                                PostOrderCommentActivity.run(orderCommentDTO);
                            }
                        });
                        break;
                    }
                }
            }
            // The adapter receives the new list only after every order entry has been processed.
            adapter.setListData(listData);
        }
    }
}
