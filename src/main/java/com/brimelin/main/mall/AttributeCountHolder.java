/*
 * Quantity row of the attribute sheet, showing available stock and an adjuster bound to the
 * commodity's number. Stock comes from the selected specification when there is one, otherwise
 * from the commodity. The number lives on the shared CommodityBean, which
 * AttributeSelectSheet.checkStock later reads.
 */
package com.brimelin.main.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MAdjustNumView;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.SpecificationBean;

class AttributeCountHolder extends MListView.MItemHolder {

    ViewGroup parent;

    MAdjustNumView adjustView;
    TextView stockView;

    public static AttributeCountHolder get(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_sheet_attribute_select_count, parent, false);
        AttributeCountHolder holder = new AttributeCountHolder(convertView,parent);
        return holder;
    }

    public AttributeCountHolder(View itemView,ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        adjustView  = itemView.findViewById(R.id.id_adjust);
        stockView = itemView.findViewById(R.id.id_stock);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        Wapper wapper = (Wapper)item;


        SpecificationBean s = wapper.specificationBean;
        int stock = wapper.commodityBean.stock;
        // The specification's stock overrides the commodity's. For example, commodity stock 100
        // with a specification stock of 5 gives 5.
        if(s!=null){
            stock = s.stock;
        }
        stockView.setText("库存"+stock+"件");

        // Clamps the chosen quantity to the stock before the adjuster is initialised. With stock 5
        // and number 8, number becomes 5, and this write also changes the shared commodity.
        if(wapper.commodityBean.number > stock){
            wapper.commodityBean.number = stock;
        }

        adjustView.initCount(stock,wapper.commodityBean.number);
        // Every adjustment is written straight back to the commodity, so the sheet's checks see
        // the latest count without any extra callback.
        adjustView.setListener(num -> ((Wapper) item).commodityBean.number = num);
    }


    public static class Wapper extends MListView.MItem {
        public SpecificationBean specificationBean;//可能为空
        public CommodityBean commodityBean;

        public Wapper(CommodityBean commodityBean,SpecificationBean specificationBean ){
            this.commodityBean = commodityBean;
            this.specificationBean = specificationBean;
        }

        @Override
        public int getSpanSize() {
            // A span of 12 in the 12-column grid makes this a full-width row.
            return 12;
        }

        @Override
        public int getViewType() {
            // Must match case 11 in AttributeAdapter.
            return 11;
        }
    }

}
