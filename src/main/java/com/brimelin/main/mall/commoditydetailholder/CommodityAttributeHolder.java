/*
 * Full-width row of a commodity detail list that shows attribute items in a flow layout and
 * forwards taps to the wrapper's listener. The mode is fixed when the holder is built. The normal
 * mode shows every item. The collapsed mode disables the flow layout and shows at most two items
 * followed by a summary entry that carries the total count.
 */
package com.brimelin.main.mall.commoditydetailholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MFlowLayout;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.main.beans.AttributeBean;

import java.util.ArrayList;
import java.util.List;

public class CommodityAttributeHolder extends MListView.MItemHolder {

    /**
     * disableflowLayout is fixed for the holder's lifetime, so a list that needs both modes must
     * create separate holders.
     */
    public static CommodityAttributeHolder get(ViewGroup viewGroup, boolean disableflowLayout){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_commodity_attribute, viewGroup, false);
        CommodityAttributeHolder holder = new CommodityAttributeHolder(view, viewGroup, disableflowLayout);
        return holder;
    }

    ViewGroup parent;
    MFlowLayout flowLayout;
    boolean disableflowLayout;

    public CommodityAttributeHolder(View itemView, ViewGroup parent, boolean disableflowLayout) {
        super(itemView);
        this.parent = parent;
        flowLayout = itemView.findViewById(R.id.id_flowlayoput);
        this.disableflowLayout = disableflowLayout;
        if(disableflowLayout){
            flowLayout.disable();
        }
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int viewType) {
        List<AttributeBean.Item> data = ((Wapper)item).data;
        List<AttributeBean.Item> list = new ArrayList<>();
        // collapsed mode: show the first two items plus a summary entry
        if(disableflowLayout){
            for (int i = 0; i < data.size() && i < 2; i++){
                list.add(data.get(i));
            }
            AttributeBean.Item item1 = new AttributeBean.Item();
            item1.name = "共"+data.size()+"种颜色分类可选";
            list.add(item1);
            data = list;
        }
        // The callback casts the clicked object back to AttributeBean.Item. In collapsed mode the
        // tapped object can be the summary entry, and the listener is skipped when none is set.
        flowLayout.setFlowLayout(data, clicked -> {
            Wapper wapper = (Wapper) item;
            if(wapper.listener != null){
                wapper.listener.onClick((AttributeBean.Item) clicked);
            }
        });
    }

    public static class Wapper extends MListView.MItem {
        public List<AttributeBean.Item> data;
        public CommodityAttributeListener listener;

        public Wapper(List<AttributeBean.Item> data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            // Twelve spans, the full width of the 12-span grids used in this package.
            return 12;
        }

        @Override
        public int getViewType() {
            // View type 10. The other detail holders shown here use 5, 7, 8, 11 and 12.
            return 10;
        }
    }

    public interface CommodityAttributeListener {
        void onClick(AttributeBean.Item attr);
    }
}
