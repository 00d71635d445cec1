/*
 * Binds one series entry to a list cell. get inflates the cell layout and builds a holder that
 * caches its image, title and author views. onBindViewHolder fills those views from the SeriesBean
 * carried by a Wapper item. The Wapper can also carry a click listener, which the cell's click
 * handler calls with that same bean.
 */
package com.brimelin.main.course2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.SeriesBean;

public class SeriesItemHolder extends MListView.MItemHolder {

    MImageView imageView;
    TextView titleView;
    TextView authorView;

    public SeriesItemHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        authorView = itemView.findViewById(R.id.id_author);

    }

    /**
     * Inflates with attachToRoot false so that the list, not the inflater, adds the cell to the
     * parent.
     */
    public static SeriesItemHolder get(ViewGroup parent){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_series_home_item, parent, false);

        SeriesItemHolder holder = new SeriesItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MListView.MItem mitem, int position) {

        // The cast expects every item bound by this holder to be a Wapper; any other MItem would
        // throw ClassCastException here.
        Wapper item = (Wapper) mitem;
        SeriesBean data = item.data;

        imageView.setImageUrl(data.coverImgUrl);
        titleView.setText(data.title);
        authorView.setText(data.authorName);


        //click
        itemView.setOnClickListener(v -> {

            if (item.listener != null){

                item.listener.onClick(data);
            }

        });
    }



    public static  class Wapper extends MListView.MItem{

        public SeriesBean data;
        public OnItemClickListener<SeriesBean> listener;


        public Wapper(SeriesBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface OnItemClickListener<T>{
        public void onClick(T obj);
    }





}
