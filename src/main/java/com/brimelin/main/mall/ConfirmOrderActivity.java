package com.brimelin.main.mall;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.PaySheet;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.address.AddressEditActivity;
import com.brimelin.main.address.AddressListActivity;
import com.brimelin.main.beans.AddressBean;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.ImmediatelyPlaceOrderDTO;
import com.brimelin.main.beans.OrderDetailBean;
import com.brimelin.main.beans.PriceDTO;
import com.brimelin.main.beans.ShopOrderDTO;
import com.brimelin.main.beans.ValuationBean;
import com.brimelin.main.mall.holder.ConfirmOrderFootHolder;
import com.brimelin.main.mall.holder.PayCommodityHolder;
import com.brimelin.main.mall.holder.RecvGoodsAddressHolder;
import com.brimelin.main.person.CurrentUserInfo;
import com.brimelin.net.MallNetApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConfirmOrderActivity extends BaseNavActivity {

    /**
     * Delivery address sent with every pricing and order request. It stays null when the address
     * list is empty or fails to load, and while it is null, pricing and paying return without
     * doing anything.
     */
    AddressBean recvGoodsAddressBean;
    /**
     * Commodities read from the "commoditys" extra. update accepts null, but pricing and ordering
     * stream over this list directly.
     */
    List<CommodityBean> CommodityList;
    ConfirmOrderAdapter adapter;
    TextView priceView;

    int type = 0; //0默认 1立即下单
    /**
     * The same instance is attached to the footer row on every rebuild, so updatePrice can change
     * its fields and call notifyDataSetChanged without rebuilding the rows.
     */
    ConfirmOrderFootHolder.ConfirmOrderFootBean confirmOrderFootBean = new ConfirmOrderFootHolder.ConfirmOrderFootBean();
    /**
     * -1 means no successful pricing yet, and onPay shows nothing while the value is negative.
     * Otherwise it holds the sum of realAmount from the latest pricing response.
     */
    double toalPrice = -1;
    /**
     * Starts the screen from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * added. The list is cast to Serializable, so the caller must pass a serializable
     * implementation such as ArrayList, or a ClassCastException is thrown.
     */
    public static void run(List<CommodityBean> _CommodityList, int type_) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.mall.ConfirmOrderActivity"));
        intent.putExtra("commoditys", (Serializable) _CommodityList);
        intent.putExtra("type", type_);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationBar.setTitle("确认订单");
        // Unchecked cast back to the list stored by run.
        CommodityList = (List<CommodityBean>) getIntent().getSerializableExtra("commoditys");
        type = getIntent().getIntExtra("type", 0);
        loadData();
    }

    /**
     * Chooses the first address whose defaultAddress is 1, otherwise the first address in the
     * list. The failure path also calls update, so the screen is built even without an address.
     */
    void loadData() {
        MallNetApi.addresslist()
                .cacheBeforeThen(response -> {
                    List<AddressBean> list = response.getData();
                    recvGoodsAddressBean = null;
                    if (list != null && list.size() > 0) {
                        // Example: with defaultAddress values [0, 1, 1], the second address is
                        // chosen. With [0, 0], the else branch takes the first.
                        List<AddressBean> list2 = list.stream().filter(address -> address.defaultAddress == 1).collect(Collectors.toList());
                        if ( list2 != null && list2.size() > 0) {
                            recvGoodsAddressBean = list2.get(0);
                        }
                        else {
                            recvGoodsAddressBean = list.get(0);
                        }
                    }
                    update();
                })
                .fail((response, code, message, extra) -> {
                    update();
                    return true;
                });
    }

    /**
     * Rebuilds the whole row list on every call. The layout and adapter are created only on the
     * first call, when adapter is null, so later calls only replace the data. Every call ends by
     * re-pricing.
     */
    void update() {
        List<MListView.MItem> dataList = new ArrayList<>();
        RecvGoodsAddressHolder.RecvGoodsAddressWapper recvGoodsAddressWapper = new RecvGoodsAddressHolder.RecvGoodsAddressWapper(recvGoodsAddressBean);
        // extra 0 opens the address list to pick an address, and any other value opens the editor
        // to create one. Either callback stores the returned address and rebuilds, which also
        // re-prices with the new said.
        recvGoodsAddressWapper.listener = (item, extra) -> {
            if (extra == 0) {
                AddressListActivity.run(callback -> {
                    recvGoodsAddressBean = callback;
                    update();
                });
            }
            else {
                AddressEditActivity.run(null, callback -> {
                    recvGoodsAddressBean = callback;
                    update();
                });
            }
        };
        dataList.add(recvGoodsAddressWapper);

        if (CommodityList != null) {
            for (int i=0; i<CommodityList.size(); ++i) {
                PayCommodityHolder.PayCommodityWapper payCommodityWapper = new PayCommodityHolder.PayCommodityWapper();
                payCommodityWapper.data = CommodityList.get(i);
                // extra is the new quantity. The cart entry is changed on the server first, and
                // item.number is updated locally and re-priced only when that succeeds. A failure
                // leaves the old quantity in place.
                payCommodityWapper.setListener((item, extra) -> {
                    MallNetApi.shopCartEditNum(item.scid, extra)
                            .cacheBeforeThen(response -> {
                                item.number = extra;
                                updatePrice();
                            })
                            .fail((response, code, message, extra2) -> {
                                Toast.makeText(getBaseContext(), "修改失败", Toast.LENGTH_LONG).show();
                                return false;
                            });
                });
                dataList.add(payCommodityWapper);
            }
        }

        ConfirmOrderFootHolder.ConfirmOrderFootWapper footWapper = new ConfirmOrderFootHolder.ConfirmOrderFootWapper();
        footWapper.data = confirmOrderFootBean;
        dataList.add(footWapper);

        if (adapter == null) {
            setContentView(R.layout.activity_confirm_order);
            MListView listView = findViewById(R.id.id_list);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
            listView.setLayoutManager(layoutManager);
            adapter = new ConfirmOrderAdapter();
            adapter.setGridLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            priceView = findViewById(R.id.id_price);
            View payView = findViewById(R.id.id_pay);
            // Paying starts a fresh fee calculation instead of reusing the footer figures, so the
            // order is built from the latest valuation.
            payView.setOnClickListener(v -> {
                immediatePlaceOrder();
            });
        }
        adapter.setListData(dataList);
        updatePrice();
    }

    /**
     * Turns the per-store valuations from calculateOrderFee into an order request. Both paths pass
     * the server's returned order list to onPay, and both show the server message on failure.
     */
    void toDoOrder( List<ValuationBean> dataList) {
        if (type == 0) { //shop
            ShopOrderDTO shopOrderDTO = new ShopOrderDTO();
            shopOrderDTO.muid = CurrentUserInfo.getUid();
            shopOrderDTO.shopInfo = new ArrayList<>();
            // Cart entry ids joined with commas, for example scids 3 and 7 give "3,7".
            shopOrderDTO.scid = CommodityList.stream().map(v->""+v.scid).collect(Collectors.joining(","));
            dataList.forEach(v -> {
                // realAmount is sent as a string, and discountOffer is truncated to int, for
                // example 2.9 becomes 2.
                double discount = v.realAmount;
                ShopOrderDTO.ShopInfo shopInfo = new ShopOrderDTO.ShopInfo();
                shopInfo.bxmId = v.bxmId;
                shopInfo.said = recvGoodsAddressBean.said;
                shopInfo.amount = "" + discount;
                shopInfo.discountOffer = (int) v.discountOffer;
                shopInfo.transpotfee = v.transpotfee;
                shopInfo.goodsList = new ArrayList<>();
                v.bXyCommodityInfoList.forEach(v2-> {
                    ShopOrderDTO.Goods goods = new ShopOrderDTO.Goods();
                    goods.id = v2.id;
                    goods.number = v2.number;

                    goods.bxysid = v2.specId;

                    goods.bXyFeeDetail = new ShopOrderDTO.BXyFeeDetail();
                    goods.bXyFeeDetail.goodsfee = v2.bxyFeeInfo.goodsfee;
                    goods.bXyFeeDetail.totalfee = v2.bxyFeeInfo.totalfee;
                    goods.bXyFeeDetail.activitydiscount = v2.bxyFeeInfo.activitydiscount;
                    goods.bXyFeeDetail.memberdiscount = v2.bxyFeeInfo.memberdiscount;

                    shopInfo.goodsList.add(goods);
                });
                shopOrderDTO.shopInfo.add(shopInfo);
            });
            new Gson().toJson(shopOrderDTO);
            MallNetApi.add_order(shopOrderDTO)
                    .cacheBeforeThen(response -> onPay(response.getData()))
                    .fail((response, code, message, extra) -> {
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                        return false;
                    });
        }
        else { //nowBuy
            // Immediate buy prices a single commodity, so only the first valuation and the first
            // commodity are read.
            ValuationBean v = dataList.get(0);
            CommodityBean commodity = CommodityList.get(0);
            // A specificationId of 0 means no spec was chosen. In that case the first listed spec
            // is used if one exists, and otherwise 0 is sent.
            int bxysid = commodity.specificationId;
            if (bxysid == 0) {
                if (commodity.specificationlist != null && commodity.specificationlist.size() > 0) {
                    bxysid = commodity.specificationlist.get(0).id;
                }
            }

            ImmediatelyPlaceOrderDTO immediatelyPlaceOrderDTO = new ImmediatelyPlaceOrderDTO();
            immediatelyPlaceOrderDTO.muid = CurrentUserInfo.getUid();
            immediatelyPlaceOrderDTO.said = recvGoodsAddressBean.said;
            immediatelyPlaceOrderDTO.id = commodity.id;
            immediatelyPlaceOrderDTO.number = commodity.number;
            immediatelyPlaceOrderDTO.bxysid = bxysid;
            immediatelyPlaceOrderDTO.commodityType = commodity.stype;
            immediatelyPlaceOrderDTO.goodsfee = v.goodsfee;
            immediatelyPlaceOrderDTO.transpotfee = v.transpotfee;
            immediatelyPlaceOrderDTO.amount = v.realAmount;
            immediatelyPlaceOrderDTO.title = commodity.name;
            new Gson().toJson(immediatelyPlaceOrderDTO);
            MallNetApi.immediatePlaceOrder(immediatelyPlaceOrderDTO)
                    .cacheBeforeThen(response -> onPay(response.getData()))
                    .fail((response, code, message, extra) -> {
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                        return false;
                    });
        }
    }

    void immediatePlaceOrder() {
        if (recvGoodsAddressBean == null) {
            return;
        }
        int uid = CurrentUserInfo.getUid();
        PriceDTO priceDTO = new PriceDTO();
        priceDTO.muid = uid;
        priceDTO.said = recvGoodsAddressBean.said;
        priceDTO.storesList = new ArrayList<>();
        // Groups commodities by store id. For example, bxmIds 5, 5 and 9 give two Store entries,
        // one with 2 goods and one with 1. groupingBy uses a HashMap here, so store order follows
        // the map, not the list.
        Map<Integer, List<CommodityBean>> maps = CommodityList.stream().collect(Collectors.groupingBy(CommodityBean::getBxmId));


        maps.forEach((bxmId, list) -> {
            PriceDTO.Store store = new PriceDTO.Store();
            store.bxmId = bxmId;
            store.goodsList = new ArrayList<>();
            list.forEach(v2-> {
                PriceDTO.Goods goods = new PriceDTO.Goods();
                goods.id = v2.id;
                goods.number = v2.number;
                goods.specId = v2.bxysid;
                store.goodsList.add(goods);
            });
            priceDTO.storesList.add(store);
        });

        MallNetApi.calculateOrderFee(priceDTO)
                .then(response -> {

                    List<ValuationBean> dataList = response.getData();
                    toDoOrder(dataList);
                })
                .fail((response, code, message, extra) -> {
                    Toast.makeText(this, "计算价格失败", Toast.LENGTH_SHORT).show();
                    return false;
                });
    }

    /**
     * Re-prices the current commodities and fills the footer by summing each fee field across all
     * stores. Example: realAmount values 10.5 and 20 give a total of 30.5, shown as "¥30.5".
     * toalPrice receives the same total, which onPay later requires.
     */
    void updatePrice() {
        if (recvGoodsAddressBean == null) {
            return;
        }
        int uid = CurrentUserInfo.getUid();
        PriceDTO priceDTO = new PriceDTO();
        priceDTO.muid = uid;
        priceDTO.said = recvGoodsAddressBean.said;
        priceDTO.storesList = new ArrayList<>();
        Map<Integer, List<CommodityBean>> maps = CommodityList.stream().collect(Collectors.groupingBy(CommodityBean::getBxmId));


        maps.forEach((bxmId, list) -> {
            PriceDTO.Store store = new PriceDTO.Store();
            store.bxmId = bxmId;
            store.goodsList = new ArrayList<>();
            list.forEach(v2-> {
                PriceDTO.Goods goods = new PriceDTO.Goods();
                goods.id = v2.id;
                goods.number = v2.number;
                goods.specId = v2.bxysid;
                store.goodsList.add(goods);
            });
            priceDTO.storesList.add(store);
        });

        new Gson().toJson(priceDTO);

        MallNetApi.calculateOrderFee(priceDTO)
                .then(response -> {
                    List<ValuationBean> dataList = response.getData();
                    double price = dataList.stream().mapToDouble(valuationBean -> valuationBean.realAmount).sum();
                    confirmOrderFootBean.price = dataList.stream().mapToDouble(valuationBean -> valuationBean.goodsfee).sum();
                    confirmOrderFootBean.freight = dataList.stream().mapToDouble(valuationBean -> valuationBean.transpotfee).sum();
                    confirmOrderFootBean.discounts = dataList.stream().mapToDouble(valuationBean -> valuationBean.discountOffer).sum();
                    confirmOrderFootBean.totalPrice = price;
                    toalPrice = price;
                    // The text change is posted to the view's queue so it runs on the main thread.
                    priceView.post(()->{
                        priceView.setText("¥" + price);
                    });
                    adapter.notifyDataSetChanged();

                })
                .fail((response, code, message, extra) -> {
                    Toast.makeText(this, "计价失败", Toast.LENGTH_SHORT).show();
                    return false;
                });
    }

    /**
     * Uses the first order returned and shows the payment sheet with the last computed total plus
     * that order's id, number and amount. The activity finishes whenever the sheet's listener
     * fires, whatever the success value is.
     */
    void onPay(List<OrderDetailBean> list) {
        if (toalPrice < 0) {
            return;
        }
        OrderDetailBean orderDetailBean = list.get(0);
        PaySheet paySheet = new PaySheet(this);
        paySheet.show();
        paySheet.setPrice(toalPrice,
                orderDetailBean.oid,
                orderDetailBean.orderNumber,
                orderDetailBean.amount + "");
        paySheet.setPaySheetListener(success -> finish());
    }

}
