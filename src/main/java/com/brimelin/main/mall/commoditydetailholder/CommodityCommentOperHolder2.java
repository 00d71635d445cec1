/*
 * Full-width comment row bound from a CommentBean rather than CommodityParamsBean.Comment. It uses
 * the same layout as CommodityCommentOperHolder and also fills the score view and the time.
 * Binding sets the nickname, the content, a time label built by AppUtil.getTimeFormatText, a score
 * doubled before display, and the profile photo loaded with Glide.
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
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.MTemperatureView;
import com.brimelin.main.beans.CommentBean;

public class CommodityCommentOperHolder2 extends MListView.MItemHolder {

    public static CommodityCommentOperHolder2 get(ViewGroup viewGroup){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_commodity_comment_oper, viewGroup, false);
        CommodityCommentOperHolder2 holder = new CommodityCommentOperHolder2(view, viewGroup);
        return holder;
    }

    ViewGroup parent;
    LinearLayout groupView;
    ImageView imageView;
    TextView titleView;
    TextView timeView;
    MTemperatureView scoreView;
    TextView descView;

    public CommodityCommentOperHolder2(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        timeView = itemView.findViewById(R.id.id_time);
        // Only this holder looks up id_score, so the shared layout must contain it.
        scoreView = itemView.findViewById(R.id.id_score);
        descView = itemView.findViewById(R.id.id_desc);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int viewType) {
        CommentBean data = ((Wapper)item).data;
        titleView.setText(data.nickname);
        descView.setText(data.content);
        // The label is a fixed prefix followed by updateTime as formatted by AppUtil.
        timeView.setText("发布于 "+ AppUtil.getTimeFormatText(data.updateTime));
        // matchScore is doubled before display: a matchScore of 4 sets 8.
        scoreView.setTemperature(data.matchScore * 2);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_image_def);
        Glide.with(itemView.getContext()).load(data.profile_photo).apply(options).into(imageView);
    }

    public static class Wapper extends MListView.MItem {
        public CommentBean data;

        public Wapper(CommentBean data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            // View type 12 keeps these rows apart from the type-8 comment rows.
            return 12;
        }
    }

}
