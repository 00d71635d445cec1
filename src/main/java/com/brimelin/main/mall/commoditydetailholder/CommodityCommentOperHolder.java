/*
 * Full-width detail row for one CommodityParamsBean.Comment: the user name, the comment text and
 * the user's icon loaded with Glide. It inflates the same cell_commodity_comment_oper layout as
 * CommodityCommentOperHolder2 but binds fewer fields.
 */
package com.brimelin.main.mall.commoditydetailholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.main.beans.CommodityParamsBean;

public class CommodityCommentOperHolder extends MListView.MItemHolder {

    public static CommodityCommentOperHolder get(ViewGroup viewGroup){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_commodity_comment_oper, viewGroup, false);
        CommodityCommentOperHolder holder = new CommodityCommentOperHolder(view, viewGroup);
        return holder;
    }

    ViewGroup parent;
    LinearLayout groupView;
    ImageView imageView;
    TextView titleView;
    TextView timeView;
    TextView descView;

    public CommodityCommentOperHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        timeView = itemView.findViewById(R.id.id_time);
        descView = itemView.findViewById(R.id.id_desc);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int viewType) {
        // The Wapper must hold a non-null Comment; each bind overwrites the title, the text and
        // the image.
        CommodityParamsBean.Comment data = ((Wapper)item).data;
        titleView.setText(data.username);
        descView.setText(data.comment);
        // The placeholder shows while the icon loads. Loading into imageView again replaces any
        // request a recycled holder had started for that view.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_image_def);
        Glide.with(itemView.getContext()).load(data.icon).apply(options).into(imageView);
    }

    public static class Wapper extends MListView.MItem {
        public CommodityParamsBean.Comment data;

        public Wapper(CommodityParamsBean.Comment data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            // View type 8, distinct from CommodityCommentOperHolder2's 12, so the two comment rows
            // get different holders.
            return 8;
        }
    }

}
