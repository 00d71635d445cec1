/*
 * Top row of the attribute sheet, showing the image, price and title of the selected
 * specification, or of the commodity when no specification is selected. A specification with no
 * stock reveals the status view and turns the price grey. A specification in stock hides the
 * status view and uses a teal price colour.
 */
package com.brimelin.main.mall;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.SpecificationBean;

class AttributeHeaderHolder extends MListView.MItemHolder {

    ViewGroup parent;

    MImageView imageView;
    TextView priceView;
    TextView titleView;
    TextView statusView;

    public static AttributeHeaderHolder get(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_sheet_attribute_select_header, parent, false);
        AttributeHeaderHolder holder = new AttributeHeaderHolder(convertView,parent);
        return holder;
    }

    public AttributeHeaderHolder(View itemView,ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView  = itemView.findViewById(R.id.id_image);
        priceView = itemView.findViewById(R.id.id_price);
        titleView = itemView.findViewById(R.id.id_title);
        statusView = itemView.findViewById(R.id.id_status);
        imageView.setCenterInside();
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        Wapper wapper = (Wapper)item;
        SpecificationBean s = wapper.specificationBean;
        CommodityBean b = wapper.commodityBean;
        // The specification's fields replace the commodity's whenever a specification is selected.
        if(s!=null){
            priceView.setText("¥" + s.price);//参考价格
            titleView.setText(s.goodsname);
            imageView.setImageUrl(s.image);
            // A stock of zero or less counts as out of stock.
            if(s.stock<=0){
                statusView.setVisibility(View.VISIBLE);
                priceView.setTextColor(Color.parseColor("#cccccc"));
            }else{
                statusView.setVisibility(View.GONE);
                priceView.setTextColor(Color.parseColor("#00b5bd"));
            }
        }else{
            priceView.setText("¥" + b.price);//参考价格
            titleView.setText(b.name);
            imageView.setImageUrl(b.photos);
            // With no specification selected, the status view is always hidden and the commodity's
            // stock is not checked.
            statusView.setVisibility(View.GONE);
        }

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
            // Full width in the 12-column grid.
            return 12;
        }

        @Override
        public int getViewType() {
            // Must match case 0 in AttributeAdapter.
            return 0;
        }
    }

}
