/*
 * Shows a category card with icon, title and subtitle, two per row. A tap goes to the
 * CategoryHolderListener set on MallCategoryWapper. When no listener is set, it instead opens a
 * commodity search filtered by the category's id and name.
 */
package com.brimelin.main.mall.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CategoryBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.mall.SearchCommodityActivity;

public class MallCategoryHolder extends MListView.MItemHolder {

    public static MallCategoryHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_mall_category_1, parent, false);
        return new MallCategoryHolder(view);
    }

    public MImageView imageView;
    public TextView titleView;
    public TextView subTitleView;
    public MallCategoryHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        subTitleView = itemView.findViewById(R.id.id_sub_title);
        // Set once in the constructor because it does not depend on the bound item.
        imageView.setPreColor(Color.parseColor("#f1f1f1"));
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        CategoryBean data = ((MallCategoryWapper)mItem).data;
        titleView.setText(data.name);
        subTitleView.setText(data.subTitle);

        imageView.setImageUrl(data.icon);

        itemView.setOnClickListener(v->{

            // The wrapper's listener is read at click time, not bind time, so a listener assigned
            // after binding still takes effect.
            MallCategoryWapper wapper = (MallCategoryWapper) mItem;
            // A listener replaces the default search entirely; the search below runs only when
            // none is set.
            if(wapper.listener!=null) {
                wapper.listener.onClick(data);
            }else{
                SearchDTO searchDTO = new SearchDTO();
                searchDTO.cid = data.bxscId;
                searchDTO.cidName = data.name;
                SearchCommodityActivity.search(searchDTO);
            }


        });
    }

    public static class MallCategoryWapper extends MListView.MItem {
        public CategoryBean data;
        /**
         * Optional; leaving it null keeps the default search on tap.
         */
        public CategoryHolderListener listener;
        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public int getSpanSize() {
            // 6 is half the 12 that most wrappers in these holders return.
            return 6;
        }
    }

    public interface CategoryHolderListener {
        void onClick(CategoryBean category);
    }


}
