/*
 * Shows the shopping cart as a 12-span grid list, reloads it from the network on every resume, and
 * lets the user change quantities, delete goods, select all and move on to order confirmation.
 * loadData flattens the goods of every cart entry into commodityBeanList. update wraps each good
 * in a ShopCartCommodityWapper with a listener, and updatePrice sums price times number over the
 * selected wrappers into priceView. commodityBeanList is the shared model: a quantity change
 * writes number on the bean, a deletion removes the bean and rebuilds every wrapper, and pay hands
 * the selected beans to ConfirmOrderActivity.
 */
package com.brimelin.main.mall;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.ShopCartBean;
import com.brimelin.main.mall.holder.ShopCartCommodityHolder;
import com.brimelin.net.MallNetApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCartActivity extends BaseNavActivity {

    /**
     * Starts the activity from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * required; CLEAR_TOP reuses an existing instance by clearing the activities above it.
     */
    public static void run() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),"com.brimelin.main.mall.ShopCartActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    ShopCartAdapter adapter;
    /**
     * Flat list of every good in the cart, in entry order. It stays null until the first load
     * returns data, and until then update does nothing.
     */
    List<CommodityBean> commodityBeanList;
    TextView priceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle("购物车");
        setContentView(R.layout.activity_shopcart);
        MListView listView = findViewById(R.id.id_list);
        // Twelve spans per row; each wrapper's span size decides how much of a row it takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 12);
        listView.setLayoutManager(gridLayoutManager);
        adapter = new ShopCartAdapter();
        adapter.setGridLayoutManager(gridLayoutManager);
        listView.setAdapter(adapter);

        findViewById(R.id.id_pay).setOnClickListener(v -> {
            pay();
        });

        priceView = findViewById(R.id.id_price);
        CheckBox checkBox = findViewById(R.id.id_select_all);
        // Only the checked transition acts; unchecking leaves each item's selection as it is.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                selectAll();
            }
        });

        adapter.setEmptyLayout(R.layout.cell_empyt_shopcart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the cart each time the screen returns to the foreground, for
        // example after coming back from another screen.
        loadData();
    }

    void loadData(){
        setLoading(true);
        MallNetApi.shopCartList().cacheBeforeThen(netBean -> {
            setLoading(false);
            List<ShopCartBean> data = netBean.getData();
            // When the response carries no data, the current list and total are left untouched.
            if(data != null){
                // A fresh list replaces the old one, so goods from an earlier load are not added a
                // second time.
                commodityBeanList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ShopCartBean bean = data.get(i);
                    // copy the cart entry ids onto each of its goods
                    for (int j = 0; j < bean.bxunyouMerchant.goods.size(); j++) {
                        // countChange and the delete dialog send commodity.scid to the server, so
                        // every good needs its entry's id.
                        bean.bxunyouMerchant.goods.get(j).scid = bean.scid;
                        bean.bxunyouMerchant.goods.get(j).bxysid = bean.bxysid;
                    }
                    commodityBeanList.addAll(bean.bxunyouMerchant.goods);
                }
                update();
            }
        }).fail((netBean, code, status, error) -> {
            setLoading(false);
            return true;
        });
    }

    void update(){
        if(commodityBeanList == null)
            return ;
        // Builds new wrappers for every good, so any selection held by the previous wrappers is
        // not carried over.
        List<MListView.MItem> list = new ArrayList<>();
        for (int i = 0; i < commodityBeanList.size(); i++) {
            ShopCartCommodityHolder.ShopCartCommodityWapper wapper = new ShopCartCommodityHolder.ShopCartCommodityWapper();
            wapper.data = commodityBeanList.get(i);
            wapper.setListener(new ShopCartCommodityHolder.ShopCartCommodityListener() {
                @Override
                public void countChange(CommodityBean commodity, int num) {
                    // The local number changes only after the server accepts the edit, and then
                    // the total is recomputed. On failure the server's error text is shown and the
                    // bean keeps its old count.
                    MallNetApi.shopCartEditNum(commodity.scid, num).then(bean -> {
                        commodity.number = num;
                        updatePrice();
                    }).fail((netBean, code, status, error) -> {
                        Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
                        return false;
                    });
                }

                @Override
                public void onLongClick(CommodityBean commodity) {
                    AlertDialog dialog = new AlertDialog(ShopCartActivity.this);
                    dialog.setTitle("删除商品");
                    dialog.setMessage("确认从购物车中删除当前商品?");
                    dialog.setYesOnclickListener("确定", () -> {
                        dialog.dismiss();
                        MallNetApi.removeShopCrat(commodity.scid).then(netBean -> {
                            // Removes the first element equal to commodity, then rebuilds the list
                            // and total from what remains.
                            commodityBeanList.remove(commodity);
                            update();
                        }).fail((netBean, code, status, error) -> {
                            Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_LONG).show();
                            return false;
                        });
                    });
                    dialog.setNoOnclickListener("取消",() -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            });
            list.add(wapper);
        }
        adapter.setListData(list);
        updatePrice();
    }

    /**
     * Marks every current wrapper selected, redraws the list and refreshes the total; does nothing
     * before the adapter has any list data.
     */
    void selectAll(){
        List<MListView.MItem> list = adapter.getListData();
        if(list == null)
            return ;
        for (int i = 0; i < list.size(); i++) {
            ((ShopCartCommodityHolder.ShopCartCommodityWapper)list.get(i)).selected = true;
        }
        adapter.notifyDataSetChanged();
        updatePrice();
    }

    void updatePrice(){
        List<MListView.MItem> list = adapter.getListData();
        // Sums price times number in BigDecimal. For selected goods at 12.5 × 2 and 3.1 × 1 the
        // total is 25.0 + 3.1 = 28.1, shown as "28.1".
        BigDecimal price = new BigDecimal("0.0");
        for (int i = 0; i < list.size(); i++) {
            ShopCartCommodityHolder.ShopCartCommodityWapper wapper = (ShopCartCommodityHolder.ShopCartCommodityWapper) list.get(i);
            if(wapper.selected) {
                // Going through String.valueOf builds the BigDecimal from the printed decimal form
                // of price rather than its binary value.
                price = price.add(new BigDecimal(String.valueOf(wapper.data.price)).multiply(BigDecimal.valueOf(wapper.data.number)));
            }
        }
        // The total is still computed when priceView is null, but it is shown only when the view
        // exists.
        if(priceView == null)
            return ;
        priceView.setText(price.toPlainString());
    }

    /**
     * Passes the selected beans to ConfirmOrderActivity in list order, with 0 as the second
     * argument. A toast asks for a selection when there is no list or nothing is selected.
     */
    void pay(){
        List<MListView.MItem> list = adapter.getListData();
        if(list == null){
            Toast.makeText(getBaseContext(),"请选择商品", Toast.LENGTH_LONG).show();
            return ;
        }
        List<CommodityBean> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ShopCartCommodityHolder.ShopCartCommodityWapper wapper = (ShopCartCommodityHolder.ShopCartCommodityWapper) list.get(i);
            if(wapper.selected) {
                temp.add(wapper.data);
            }
        }
        if(temp.size()<=0){
            Toast.makeText(getBaseContext(),"请选择商品", Toast.LENGTH_LONG).show();
            return ;
        }
        ConfirmOrderActivity.run(temp, 0);
    }

}
