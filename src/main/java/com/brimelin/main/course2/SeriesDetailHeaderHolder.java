/*
 * Header row of the course detail list, showing the course now playing. get inflates
 * cell_course_detail_head, and binding loads the cover with Glide, using a placeholder image, and
 * fills the title, author, introduction and student count. Wapper carries the course, fills all 12
 * columns and reports view type 0.
 */
package com.brimelin.main.course2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.main.beans.CourseBean;

public class SeriesDetailHeaderHolder extends MListView.MItemHolder {
    public static SeriesDetailHeaderHolder get(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_course_detail_head, parent, false);
        return new SeriesDetailHeaderHolder(itemView);
    }
    ImageView imageView;
    TextView titleView;
    TextView nameView;
    TextView descView;
    TextView playNumView;
    public SeriesDetailHeaderHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        nameView = itemView.findViewById(R.id.id_name);
        descView = itemView.findViewById(R.id.id_desc);
        playNumView = itemView.findViewById(R.id.id_play_num);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        CourseBean data = ((Wapper) item).data;
        // The placeholder drawable is shown while the cover loads.
        RequestOptions requestOptions = (new RequestOptions()).placeholder(R.drawable.image_exam);
        // Glide is tied to the image view's context, so the load follows that context's lifecycle.
        Glide.with(imageView.getContext()).load(data.coverImgUrl)
                .apply(requestOptions)
                .into(imageView);
        titleView.setText(data.title);
        nameView.setText(data.authorName);
        descView.setText(data.introduce);
        // The count is joined to the profile_online string, e.g. 120 followed by that text; the
        // int is converted by string concatenation.
        playNumView.setText(data.studentCnt + itemView.getResources().getString(R.string.profile_online));
    }

    public static class Wapper extends MListView.MItem {
        public CourseBean data;
        public Wapper(CourseBean data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            // Full width of the 12-column grid.
            return 12;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }
}
