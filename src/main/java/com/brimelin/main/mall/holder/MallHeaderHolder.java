/*
 * Builds the header cell of the mall page: a banner slideshow and four shortcut tags. Each bind
 * turns the MallHeaderWapper's banner list into slides and sets the tag listeners. Three tags open
 * a commodity search sorted by creation time, price or sale count, and one opens the
 * all-categories screen.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.SlideShowImageView;
import com.brimelin.main.beans.BannerBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.mall.AllCategoryActivity;
import com.brimelin.main.mall.SearchCommodityActivity;
import com.xx.xutils.XUtils;

import java.util.ArrayList;
import java.util.List;

public class MallHeaderHolder extends MListView.MItemHolder {

    public static MallHeaderHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_mall_header, parent, false);
        return new MallHeaderHolder(view);
    }
    TextView searchView;
    SlideShowImageView imageView;

    TextView tag1View;
    TextView tag2View;
    TextView tag3View;
    TextView tag4View;

    public MallHeaderHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        // Banners are stretched to fill the slideshow. The 4 dp corner radius is converted to
        // pixels for the screen density and truncated to an int.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCornerRadius((int) XUtils.dp2px(4));
        tag1View = itemView.findViewById(R.id.id_tag_1);
        tag2View = itemView.findViewById(R.id.id_tag_2);
        tag3View = itemView.findViewById(R.id.id_tag_3);
        tag4View = itemView.findViewById(R.id.id_tag_4);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        List<BannerBean> banners = ((MallHeaderWapper)mItem).list;

        List<SlideShowImageView.SlideItem> items = new ArrayList<>();
        // A new slide list is built on each bind, so only this header's banners appear, in list
        // order; an empty banner list gives the slideshow no slides.
        banners.forEach(bannerBean -> {
            SlideShowImageView.SlideItem item = new SlideShowImageView.SlideItem();
            item.setImageUrl(bannerBean.url);
            items.add(item);
        });
        imageView.setImages(items);


        // The tag listeners use no item data, so rebinding just installs equivalent handlers.
        tag1View.setOnClickListener(v->{
            SearchDTO searchDTO = new SearchDTO();
            // Each search sets only a sort field and sortway false, leaving every other SearchDTO
            // field at its default.
            searchDTO.sortname = "createTime";
            searchDTO.sortway = false;
            SearchCommodityActivity.search(searchDTO);
        });
        tag2View.setOnClickListener(v->{
            SearchDTO searchDTO = new SearchDTO();
            searchDTO.sortname = "price";
            searchDTO.sortway = false;
            SearchCommodityActivity.search(searchDTO);
        });
        tag3View.setOnClickListener(v->{

            // Unlike the other three tags, this one opens the full category list instead of a
            // search.
            AllCategoryActivity.run();
        });
        tag4View.setOnClickListener(v->{
            SearchDTO searchDTO = new SearchDTO();
            searchDTO.sortname = "saleNum";
            searchDTO.sortway = false;
            SearchCommodityActivity.search(searchDTO);
        });


    }



    public static class MallHeaderWapper extends MListView.MItem {
        public List<BannerBean> list;
        public MallHeaderWapper(List<BannerBean> list) {
            this.list = list;
        }
        @Override
        public int getViewType() {
            // onBindViewHolder casts the item to MallHeaderWapper, so this type number has to lead
            // to MallHeaderHolder.
            return 0;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

}
