/*
 * Shows a product's parameters as a table of name and value rows inside a list cell. Each
 * onBindViewHolder clears the table and adds one inflated row per tag from the CommodityParamsBean
 * carried by Wapper.
 */
package com.brimelin.main.mall.commoditydetailholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.CommodityParamsBean;

public class CommodityTagsHolder extends MListView.MItemHolder {

    public static CommodityTagsHolder get(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params but leaves attaching it to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_commodity_tags, parent, false);
        return new CommodityTagsHolder(view,parent);
    }
    ViewGroup parent;
    TableLayout tableView;
    public CommodityTagsHolder(View itemView,ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        tableView = itemView.findViewById(R.id.id_table);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        CommodityParamsBean params = ((Wapper)mItem).data;
        // Cleared on every bind because a reused holder would otherwise keep the previous
        // product's rows alongside the new ones.
        tableView.removeAllViews();
        // A null or empty args list leaves the table empty; for example, two tags produce two
        // rows, in list order.
        if(params.args != null && params.args.size() > 0) {

            for(CommodityParamsBean.Tag tag : params.args) {
                // Each row is inflated against tableView so it gets table layout params, and it is
                // then added explicitly below.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.cell_commodity_tag, tableView, false);
                TextView nameView = view.findViewById(R.id.id_name);
                TextView valueView = view.findViewById(R.id.id_value);
                nameView.setText(tag.key);
                valueView.setText(tag.value);
                tableView.addView(view);
            }

        }




    }

    public static class Wapper extends MListView.MItem {
        public CommodityParamsBean data;
        public Wapper(CommodityParamsBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            // onBindViewHolder casts the item to Wapper, so this type number has to lead to
            // CommodityTagsHolder.
            return 9;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

}
