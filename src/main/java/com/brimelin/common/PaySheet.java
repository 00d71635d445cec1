package com.brimelin.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.views.ActionSheet;
import com.brimelin.main.wechat.WXUtil;
import com.brimelin.net.NetApi;

/**
 * Bottom sheet that pays a placed order with WeChat Pay, the pay method the app offers. Paying asks
 * the backend for a WeChat pay order (NetApi.wxAppPay) and hands it to WeChat (WXUtil.pay); WeChat's
 * answer arrives in wxapi.WXPayEntryActivity. The sheet closes and reports once: true when the
 * request went to WeChat, false when the backend refused it (its message is shown, for example
 * that the order is still unpaid) or could not be reached.
 */
public class PaySheet extends ActionSheet {

    Context context;
    TextView priceView;
    View payView;

    double price;
    int oid;
    String orderNumber;
    String amount;
    PaySheetListener paySheetListener;

    public PaySheet(Context context) {
        super(context);
        this.context = context;
        setAdapter(parent -> {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_pay, parent, false);
            priceView = view.findViewById(R.id.id_price);
            payView = view.findViewById(R.id.id_pay);
            view.findViewById(R.id.id_close).setOnClickListener(v -> dismiss());
            payView.setOnClickListener(v -> onPay());
            showPrice();
            return view;
        });
    }

    /**
     * price is the total shown; orderNumber and amount go to the backend as they are. Called after
     * show(), so the price view exists.
     */
    public void setPrice(double price, int oid, String orderNumber, String amount) {
        this.price = price;
        this.oid = oid;
        this.orderNumber = orderNumber;
        this.amount = amount;
        showPrice();
    }

    public void setPaySheetListener(PaySheetListener paySheetListener) {
        this.paySheetListener = paySheetListener;
    }

    void showPrice() {
        if (priceView != null) {
            priceView.setText("¥" + price);
        }
    }

    /**
     * The WeChat choice: one request at a time, so the button is off until the answer.
     */
    void onPay() {
        if (orderNumber == null) {
            return;
        }
        payView.setEnabled(false);
        NetApi.wxAppPay(orderNumber, amount)
                .then(response -> {
                    WXUtil.pay(context, response.getData());
                    complete(true);
                })
                .fail((response, code, message, extra) -> {
                    // A refusal from the backend is shown by the default handling (true); a failed
                    // request has no message of its own.
                    if (message == null) {
                        Toast.makeText(context, "支付请求失败", Toast.LENGTH_SHORT).show();
                    }
                    complete(false);
                    return true;
                });
    }

    void complete(boolean done) {
        dismiss();
        if (paySheetListener != null) {
            paySheetListener.onPayComplete(done);
        }
    }

    public interface PaySheetListener {
        void onPayComplete(boolean done);
    }
}
