/*
 * Binds one user comment into a list cell: nickname, creation time, HTML content and avatar. get
 * inflates the cell, the constructor looks up the views once, and onBindViewHolder fills them from
 * the CommentBean carried by CommodityCommentWapper.
 */
package com.brimelin.main.mall.holder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.main.beans.CommentBean;

public class CommodityCommentHolder extends MListView.MItemHolder {

    public static CommodityCommentHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_commodity_comment, parent, false);
        return new CommodityCommentHolder(view,parent);
    }
    ViewGroup parent;
    TextView titleView;
    TextView timeView;
    TextView descView;
    ImageView imageView;
    TextView evaluateView;
    public CommodityCommentHolder(View itemView,ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        timeView = itemView.findViewById(R.id.id_time);
        descView = itemView.findViewById(R.id.id_desc);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        CommentBean model = ((CommodityCommentWapper)mItem).data;
        titleView.setText(model.nickname);
        timeView.setText(model.createTime);
        // The content is parsed as HTML, so markup such as line breaks or bold tags renders as
        // styled text instead of raw tags.
        descView.setText(Html.fromHtml(model.content));

        // The options are empty, so Glide's default loading is used.
        RequestOptions options = new RequestOptions();
        // Glide ties the request to this context's lifecycle and, for a reused ImageView, replaces
        // the earlier load, so an old avatar does not land in the new row.
        Glide.with(itemView.getContext())
                .load(model.profile_photo)
                .apply(options)
                .into(imageView);

    }

    public static class CommodityCommentWapper extends MListView.MItem {
        public CommentBean data;
        public CommodityCommentWapper(CommentBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            // The cast in onBindViewHolder requires that items with this type number are bound
            // only by CommodityCommentHolder.
            return 2;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

}
