/*
 * Banner header of the course home list. Binding turns the list of Banner2Bean into slide items
 * for a SlideShowImageView and shows the text of whichever slide the view reports in the title.
 * Wapper carries the banner list, fills all 12 columns and reports view type 0.
 */
package com.brimelin.main.course2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.SlideShowImageView;
import com.brimelin.main.beans.Banner2Bean;

import java.util.ArrayList;
import java.util.List;

public class SeriesHomeHeaderHolder extends MListView.MItemHolder {
    public static SeriesHomeHeaderHolder get(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_series_home_header, parent, false);
        return new SeriesHomeHeaderHolder(itemView);
    }
    SlideShowImageView imageView;
    TextView titleView;

    public SeriesHomeHeaderHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        List<Banner2Bean> data = ((Wapper) item).data;
        // Center crop fills the slide area and trims overflowing edges instead of letterboxing.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        List<SlideShowImageView.SlideItem> slideItemList = new ArrayList<>();
        // The list must be non-null; CourseFragment only wraps a non-null banner list. Each banner
        // becomes one slide, with picUrl as its image and the bean itself as its data.
        data.forEach((d)->{

            SlideShowImageView.SlideItem item1= new SlideShowImageView.SlideItem();
            item1.setImageUrl(d.picUrl);
            item1.setData(d);
            slideItemList.add(item1);
        });
        // The listener casts the slide data back to Banner2Bean, which holds because every slide
        // was given its bean above.
        imageView.setListener((data1)-> {
            titleView.setText(((Banner2Bean)data1).text);
        });
        // Slides are rebuilt on every bind, so the carousel always matches the current banner
        // list.
        imageView.setImages(slideItemList);
    }

    public static class Wapper extends MListView.MItem {
        public List<Banner2Bean> data;
        public Wapper(List<Banner2Bean> data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }
}
