/*
 * Bottom sheet for picking a commodity specification and quantity before buying or adding to the
 * cart. setData stores the commodity and attribute groups, builds the list, and, if an attribute
 * item is already marked selected, loads that specification from MallNetApi. Tapping an option
 * does the same. Each loaded result rebuilds the whole list so the header and quantity rows show
 * the new specification. The buy and cart buttons call the listener only after checkStock passes.
 */
package com.brimelin.main.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MListView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.views.ActionSheet;
import com.brimelin.main.beans.AttributeBean;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.SpecificationBean;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityAttributeHolder;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class AttributeSelectSheet extends ActionSheet {

    View shopcartView1;
    View shopcartView2;
    View buyView;

    CommodityBean commodity;
    List<AttributeBean> attributeList;
    SpecificationBean selectSpecification;
    AttributeAdapter adapter;

    public interface AttributeSelectSheetListener {
        void onSelect(SpecificationBean b);
        void onPaly();
        void onShop();
    }

    AttributeSelectSheetListener listener;


    /**
     * mode 0 shows the first cart button and the buy button, 1 only the second cart button, and 2
     * only the buy button. Other values leave the layout's own visibility.
     */
    public AttributeSelectSheet(Context context,int mode) {
        super(context);

        // The adapter field is assigned inside this view factory, and update dereferences it, so
        // update depends on this factory having already run.
        setAdapter(parent -> {

            View view = LayoutInflater.from(context).inflate(R.layout.sheet_attribute_select, parent, false);
            View closeView = view.findViewById(R.id.id_close);

            shopcartView1 = view.findViewById(R.id.id_add_shopcart);
            shopcartView2 = view.findViewById(R.id.id_add_shopcart2);
            buyView = view.findViewById(R.id.id_pay);

            // Checks run before anything else. With no listener set, a click that passes the
            // checks neither dismisses the sheet nor does anything further.
            view.findViewById(R.id.id_pay).setOnClickListener(v -> {
                if(!checkStock())
                    return;
                if(listener!=null){
                    dismiss();
                    listener.onPaly();
                }
            });
            view.findViewById(R.id.id_add_shopcart).setOnClickListener(v -> {
                if(!checkStock())
                    return;
                if(listener!=null){
                    dismiss();
                    listener.onShop();
                }
            });
            // Behaves like the first cart button; which of the two is visible depends only on
            // mode.
            view.findViewById(R.id.id_add_shopcart2).setOnClickListener(v -> {
                if(!checkStock())
                    return;
                if(listener!=null){
                    dismiss();
                    listener.onShop();
                }
            });
            closeView.setOnClickListener(v -> dismiss());

            MListView idList = view.findViewById(R.id.id_list);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
            idList.setLayoutManager(gridLayoutManager);
            adapter = new AttributeAdapter();
            adapter.setGridLayoutManager(gridLayoutManager);
            idList.setAdapter(adapter);

            if(mode == 0) {
                shopcartView1.setVisibility(View.VISIBLE);
                shopcartView2.setVisibility(View.GONE);
                buyView.setVisibility(View.VISIBLE);
            }
            if(mode == 1){
                shopcartView1.setVisibility(View.GONE);
                shopcartView2.setVisibility(View.VISIBLE);
                buyView.setVisibility(View.GONE);
            }
            if(mode == 2){
                shopcartView1.setVisibility(View.GONE);
                shopcartView2.setVisibility(View.GONE);
                buyView.setVisibility(View.VISIBLE);
            }

            return view;
        });
    }

    /**
     * Checks in order: a specification is chosen, the quantity does not exceed its stock, and the
     * quantity is positive. With stock 3, a number of 4 fails the second check and a number of 0
     * fails the third.
     */
    boolean checkStock(){
        if(selectSpecification==null){
            Toast.makeText(getContext(),"请选择规格",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (commodity.number > selectSpecification.stock) {
            Toast.makeText(getContext(),"库存不足",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (commodity.number<=0) {
            Toast.makeText(getContext(),"请选择数量",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void setData(CommodityBean data, List<AttributeBean> list) {
        commodity = data;
        attributeList = list;
        // Builds the list at once with no specification, before any detail request.
        update();

        AttributeBean.Item selectItem = null;
        // The break leaves only the inner loop, so when several groups have a selected item, the
        // last group's item is used.
        for (int i = 0; i < list.size(); i++) {
            AttributeBean bean = list.get(i);
            for (int j = 0; j < bean.bXyAttributeList.size(); j++) {
                if (bean.bXyAttributeList.get(j).getSelect()) {
                    selectItem = bean.bXyAttributeList.get(j);
                    break;
                }
            }
        }

        if (selectItem != null) {
            loadSpecificationDetail(commodity, selectItem);
        }

    }

    void update() {

        List<MListView.MItem> ls = new ArrayList<>();


        // List order is the header, then a segment title and an option grid for each attribute
        // group, then the quantity row. Both the header and the quantity row receive the same
        // current specification.
        AttributeHeaderHolder.Wapper wapper0 = new AttributeHeaderHolder.Wapper(commodity, selectSpecification);
        ls.add(wapper0);

        if (attributeList != null) {
            for (int i = 0; i < attributeList.size(); i++) {
                AttributeBean bean = attributeList.get(i);

                SimpleSegmentHeaderHolder.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder.SegmentHeader();
                segmentHeader.title = bean.bxyname;

                SimpleSegmentHeaderHolder.Wapper shw = new SimpleSegmentHeaderHolder.Wapper(segmentHeader);
                ls.add(shw);

                CommodityAttributeHolder.Wapper wapper = new CommodityAttributeHolder.Wapper(bean.bXyAttributeList);
                // Each option tap requests the detail of the tapped item, which then rebuilds the
                // list.
                wapper.listener = item -> loadSpecificationDetail(commodity, item);
                ls.add(wapper);
            }
        }

        AttributeCountHolder.Wapper wapper = new AttributeCountHolder.Wapper(commodity, selectSpecification);
        ls.add(wapper);

        adapter.setListData(ls);

    }

    void loadSpecificationDetail(CommodityBean data, AttributeBean.Item item) {
        MallNetApi.getPcSpecificationDetail(data.id, item.id).cacheBeforeThen(bean -> {
            // A null or empty result clears the selection and rebuilds the list without notifying
            // the listener.
            if (bean.getData() == null || bean.getData().isEmpty()) {
                selectSpecification = null;
                update();
                return;
            }
            // Only the first returned specification is used. The listener hears about it after the
            // list has been rebuilt.
            selectSpecification = bean.getData().get(0);
            update();
            if (listener != null) {
                listener.onSelect(selectSpecification);
            }
        });
    }

    void setListener(AttributeSelectSheetListener listener) {
        this.listener = listener;
    }
}
