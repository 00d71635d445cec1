/*
 * Opens shipment tracking for an order. The static run overloads choose the path: an order with
 * fewer than two deliveries goes straight to LogisticsActivity using the order-level logistics
 * number and recipient details. An order with two or more deliveries goes through run2, which
 * starts this activity with the order serialized into the intent. onCreate reads the "type" extra
 * to decide which order class to read back, fills a list, and update turns each OrderDeliveryBean
 * into a row whose tap opens LogisticsActivity for that delivery. onCreate assigns only one of the
 * two order fields, and both onCreate and the row listeners branch on which one is set.
 */
package com.brimelin.main.me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.ForLogisticsDTO;
import com.brimelin.main.beans.OrderBean;
import com.brimelin.main.beans.OrderDeliveryBean;
import com.brimelin.main.beans.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsViewActivity extends BaseNavActivity {
    /**
     * Set only when the intent carries type 1; the row listeners check this field first.
     */
    OrderDetailBean orderDetailBean;
    OrderBean orderBean;
    DeliveryAdapter adapter;

    /**
     * Routes from an order-detail record. Its bxyOrderDeliveryList must be non-null, because
     * size() is called on it. For example, a list with one delivery opens tracking directly, while
     * a list with three opens this chooser screen through run2.
     */
    public static void run(OrderDetailBean orderDetailBean) {
        if(orderDetailBean.bxyOrderDeliveryList.size()<2){
            ForLogisticsDTO forLogisticsDTO=new ForLogisticsDTO();
            forLogisticsDTO.address=orderDetailBean.shipAddress;
            forLogisticsDTO.areaName=orderDetailBean.areaName;
            forLogisticsDTO.name=orderDetailBean.recipient;
            forLogisticsDTO.payTime=orderDetailBean.payTime;
            // The single tracking number comes from the order itself, not from the delivery list.
            LogisticsActivity.run(orderDetailBean.logisticsNumber,forLogisticsDTO);
        }else{
            run2(orderDetailBean);
        }
    }
    /**
     * Does the same routing for the list-level OrderBean, whose street field is address rather
     * than shipAddress.
     */
    public static void run(OrderBean orderBean) {
        if(orderBean.bxyOrderDeliveryList.size()<2){
            ForLogisticsDTO forLogisticsDTO=new ForLogisticsDTO();
            forLogisticsDTO.address=orderBean.address;
            forLogisticsDTO.areaName=orderBean.areaName;
            forLogisticsDTO.name=orderBean.recipient;
            forLogisticsDTO.payTime=orderBean.payTime;
            LogisticsActivity.run(orderBean.logisticsNumber,forLogisticsDTO);
        }else{
            run2(orderBean);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context rather
     * than an activity. Type 1 tells onCreate to read the extra back as OrderDetailBean, so the
     * bean must be Serializable.
     */
    static void run2(OrderDetailBean orderDetailBean){
        Intent intent = new Intent();
        // The target is named by a class-name string, so renaming or moving this class without
        // updating the string breaks the launch.
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.me.LogisticsViewActivity"));
        intent.putExtra("data", orderDetailBean);
        intent.putExtra("type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }
    static void run2(OrderBean orderBean){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.me.LogisticsViewActivity"));
        intent.putExtra("data", orderBean);
        // Type 0 matches the default in onCreate, so a missing extra is also read as OrderBean.
        intent.putExtra("type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle("查看物流");
        int type=getIntent().getIntExtra("type",0);
        if(type==1){
            orderDetailBean=(OrderDetailBean)getIntent().getSerializableExtra("data");
        }else{
            orderBean=(OrderBean)getIntent().getSerializableExtra("data");
        }
        setContentView(R.layout.activity_only_list);
        MListView listView = findViewById(R.id.id_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        listView.setLayoutManager(layoutManager);
        adapter = new DeliveryAdapter();
        adapter.setGridLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        // orderBean is checked first; update receives the delivery list of whichever order was
        // read.
        if(orderBean!=null){
            update(orderBean.bxyOrderDeliveryList);
        }else{
            update(orderDetailBean.bxyOrderDeliveryList);
        }

    }
    /**
     * A null list leaves the adapter as it was. Otherwise every delivery becomes one
     * DeliveryHolder.Wapper row, and the adapter's contents are replaced with them.
     */
    void update(List<OrderDeliveryBean> list) {
        if (list == null) {
            return;
        }
        List items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OrderDeliveryBean data = list.get(i);
            DeliveryHolder.Wapper wapper = new DeliveryHolder.Wapper(data);
            // Recipient, area and pay time come from the parent order, but the tracking number
            // comes from the tapped delivery bean, so each row tracks its own shipment.
            wapper.listener=(bean)->{
                if(orderDetailBean!=null){
                    ForLogisticsDTO forLogisticsDTO=new ForLogisticsDTO();
                    forLogisticsDTO.address=orderDetailBean.shipAddress;
                    forLogisticsDTO.areaName=orderDetailBean.areaName;
                    forLogisticsDTO.name=orderDetailBean.recipient;
                    forLogisticsDTO.payTime=orderDetailBean.payTime;
                    LogisticsActivity.run(bean.logisticsNumber,forLogisticsDTO);
                }else{
                    ForLogisticsDTO forLogisticsDTO=new ForLogisticsDTO();
                    forLogisticsDTO.address=orderBean.address;
                    forLogisticsDTO.areaName=orderBean.areaName;
                    forLogisticsDTO.name=orderBean.recipient;
                    forLogisticsDTO.payTime=orderBean.payTime;
                    LogisticsActivity.run(bean.logisticsNumber,forLogisticsDTO);
                }
            };
            items.add(wapper);
        }
        adapter.setListData(items);
    }
}
