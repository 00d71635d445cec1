/*
 * Shows a product video cell that starts as a cover image with a play button and switches to
 * playback on tap. Each bind loads the cover from the Wapper's video bean and makes the cover and
 * the button visible. The click handler set there gives the player the video URL with looping on,
 * hides both overlays and registers a listener whose onPrepared starts playback.
 */
package com.brimelin.main.mall.commoditydetailholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CommodityParamsBean;
import com.xx.xvideoplayer.XVideoPlayer;
import com.xx.xvideoplayer.XVideoPlayerListener;

public class CommodityVideoHolder extends MListView.MItemHolder {

    public static CommodityVideoHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_commodity_video, parent, false);
        return new CommodityVideoHolder(view,parent);
    }
    ViewGroup parent;
    MImageView imageView;
    ImageView playView;
    XVideoPlayer videoView;
    public CommodityVideoHolder(View itemView,ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);
        playView = itemView.findViewById(R.id.id_play);
        videoView = itemView.findViewById(R.id.id_video);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {

        // Despite its name, url holds the whole video bean: videoPicUrl feeds the cover here, and
        // videoUrl feeds the player on click.
        CommodityParamsBean.Video url = ((Wapper)mItem).url;
        imageView.setImageUrl(url.videoPicUrl);

        // Both overlays are made visible again on each bind because a tap hides them and the
        // holder can be reused for another item.
        playView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind and captures this bind's bean, so a tap always
        // plays the most recently bound video.
        playView.setOnClickListener(v -> {
            videoView.setDataSource(url.videoUrl);
            videoView.setLooping(true);

            playView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            videoView.setListener(new XVideoPlayerListener() {
                @Override
                public void onPrepared(XVideoPlayer xVideoPlayer) {
                    // Playback starts only once the player reports it is prepared, not directly
                    // after setDataSource.
                    videoView.start();
                }

                @Override
                public void onCompletion(XVideoPlayer xVideoPlayer) {

                }

                @Override
                public void onVideoSizeChanged(XVideoPlayer xVideoPlayer, int i, int i1) {

                }

                @Override
                public void onSurfaceViewSizeChanged(XVideoPlayer xVideoPlayer, int i, int i1) {

                }
            });
        });
    }

    public static class Wapper extends MListView.MItem {
        public CommodityParamsBean.Video url;
        public Wapper(CommodityParamsBean.Video url) {
            this.url = url;
        }

        @Override
        public int getViewType() {
            // onBindViewHolder casts the item to Wapper, so this type number has to lead to
            // CommodityVideoHolder.
            return 6;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }


}
