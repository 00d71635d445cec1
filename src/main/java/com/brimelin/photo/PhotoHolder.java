/*
 * Grid cell for one album item: it shows the item's URI in an image view and, on tap, passes that
 * URI to the Wapper's listener. Wapper reports view type 2, which PhotoAdapter maps back to this
 * holder.
 */
package com.brimelin.photo;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;

class PhotoHolder extends MListView.MItemHolder {
    public MImageView imageView;

    public static PhotoHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_photo, parent, false);
        return new PhotoHolder(v);
    }

    public PhotoHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
    }

    @Override
    public void onBindViewHolder(MListView.MItem wapper, int position) {
        // Assumes the item is a Wapper; the click handler is set again on each bind so a reused
        // cell reports its current URI, and a null listener makes the tap do nothing.
        Wapper wapper2 = (Wapper) wapper;
        Uri url = wapper2.data;
        imageView.setFilePath(url);
        itemView.setOnClickListener(view -> {
            if (wapper2.listener != null) {
                Wapper wapper3 = (Wapper) wapper;
                wapper3.listener.onClick(url);
            }
        });
    }

    static public class Wapper extends MListView.MItem {

        public Uri data;
        public Listener listener;


        public Wapper(Uri data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public int getSpanSize() {
            // Three of the twelve grid columns that MPhotoActivity sets, giving four cells a row.
            return 3;
        }
    }

    public interface Listener {
        void onClick(Uri url);
    }
}
