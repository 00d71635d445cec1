/*
 * A list cell for the camera entry: get inflates cell_camera into a holder, Wapper describes the
 * item to MListView, and each bind forwards clicks on the whole cell to the item's Listener.
 */
package com.brimelin.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;

import com.brimelin.R;

class CameraHolder extends MListView.MItemHolder {
    public static CameraHolder get(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the view layout params from the parent
        // without attaching it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_camera, parent, false);
        return new CameraHolder(itemView);
    }

    public ImageView imageView;

    public CameraHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
    }

    public static class Wapper extends MListView.MItem {

        public Listener listener;

        @Override
        public int getViewType() {
            // This item reports view type 0 and span size 3.
            return 0;
        }

        @Override
        public int getSpanSize() {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int index) {
        // A new click listener is set on every bind, so a reused cell calls the listener of its
        // latest item. The cast expects only Wapper items here, and a null listener makes taps do
        // nothing.
        itemView.setOnClickListener((View v) -> {
            Wapper wapper = (Wapper) item;
            if (wapper.listener != null)
                wapper.listener.onClick();
        });
    }

    public interface Listener {
        void onClick();
    }
}
