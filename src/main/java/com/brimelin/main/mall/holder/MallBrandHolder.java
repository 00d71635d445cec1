/*
 * Shows a brand logo in a quarter-width grid cell and opens a commodity search filtered by that
 * brand when tapped. The constructor sets center-inside scaling once, and each bind loads the logo
 * and replaces the click listener.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.BrandBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.mall.SearchCommodityActivity;

public class MallBrandHolder extends MListView.MItemHolder {
    public static MallBrandHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_mall_brand, parent, false);
        return new MallBrandHolder(view);
    }

    public MImageView imageView;

    public MallBrandHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        imageView.setCenterInside();
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        BrandBean data = ((MallBrandWapper)mItem).data;
        imageView.setImageUrl(data.logo);
        // The handler captures this bind's BrandBean, so a reused cell searches for the brand it
        // currently shows; only brandId is set on the search.
        itemView.setOnClickListener(v->{
            SearchDTO searchDTO = new SearchDTO();
            searchDTO.brandId = data.bXyBid;
            SearchCommodityActivity.search(searchDTO);
        });
    }



    public static class MallBrandWapper extends MListView.MItem {
        public BrandBean data;

        @Override
        public int getViewType() {
            return 5;
        }

        @Override
        public int getSpanSize() {
            // 3 is a quarter of the 12 that most wrappers in these holders return.
            return 3;
        }
    }
}
