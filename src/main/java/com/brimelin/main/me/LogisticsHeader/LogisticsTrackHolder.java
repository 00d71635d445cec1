/*
 * Row holder for one event in a tracking timeline. get inflates the track cell, and the
 * constructor looks up its views once and sets the connecting line style. onBindViewHolder casts
 * the item to Wapper, fills in status, time and description, then restyles the marker by the
 * track's isLast flag. Holders are reused for other rows, so each branch sets every property the
 * other branch changes: icon visibility, marker size, marker colour and text colours.
 */
package com.brimelin.main.me.LogisticsHeader;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MCircleRelativeLayout;
import android.widget.MLineView;
import android.widget.MListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.main.beans.LogisticsBean;

public class LogisticsTrackHolder extends MListView.MItemHolder {

    static public LogisticsTrackHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_logistics_detail_track, parent, false);
        return new LogisticsTrackHolder(v, parent);
    }

    public LogisticsTrackHolder(@NonNull View itemView, ViewGroup parent) {
        super(itemView);

        this.parent = parent;
        statusView = itemView.findViewById(R.id.id_status);
        timeView = itemView.findViewById(R.id.id_time);
        descView = itemView.findViewById(R.id.id_desc);
        lineView = itemView.findViewById(R.id.id_line);
        circleRelativeLayout = itemView.findViewById(R.id.id_status_bg);
        curImgView = itemView.findViewById(R.id.id_cur_img);

        // The line style is set once here because it is the same for every track row.
        lineView.setStyle(false);
    }

    ViewGroup parent;
    MLineView lineView;
    TextView statusView;
    TextView timeView;
    TextView descView;
    MCircleRelativeLayout circleRelativeLayout;
    ImageView curImgView;

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        Wapper w = (Wapper) item;
        LogisticsBean.Track data = w.data;
        statusView.setText(data.status);
        timeView.setText(data.time);
        descView.setText(data.context);
        // For the latest event, show the current icon, grow the marker circle to 40dp square, and
        // draw marker, status and time in #00B5BD.
        if (data.isLast) {//最新状态
            curImgView.setVisibility(View.VISIBLE);

            // The existing layout params are changed in place and then set back, so the view lays
            // out again at the new size.
            ViewGroup.LayoutParams params = circleRelativeLayout.getLayoutParams();
            params.width = AppUtil.dp2px(40);
            params.height = AppUtil.dp2px(40);
            circleRelativeLayout.setLayoutParams(params);
            circleRelativeLayout.setColor(Color.parseColor("#00B5BD"));

            statusView.setTextColor(Color.parseColor("#00B5BD"));
            timeView.setTextColor(Color.parseColor("#00B5BD"));
        } else {
            curImgView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = circleRelativeLayout.getLayoutParams();
            params.width = AppUtil.dp2px(10);
            params.height = AppUtil.dp2px(10);
            circleRelativeLayout.setLayoutParams(params);
            circleRelativeLayout.setColor(Color.parseColor("#cccccc"));

            statusView.setTextColor(Color.parseColor("#cccccc"));
            timeView.setTextColor(Color.parseColor("#cccccc"));
        }

    }

    static public class Wapper extends MListView.MItem {
        public LogisticsBean.Track data;
        public Listener<LogisticsBean> listener;

        public Wapper(LogisticsBean.Track data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            // View type 6 keeps track rows apart from header, destination and source rows.
            return 6;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener<T> {
        void onClick(T t);
    }
}
