/*
 * Shows a horizontal strip of thumbnail bitmaps in a RecyclerView. addData appends one ThumbItem
 * and refreshes the whole list. onCreateViewHolder inflates one cell_video_slicing_bitmap cell per
 * view holder, and onBindViewHolder puts the item's bitmap at that position into the cell's image
 * view.
 */
package com.brimelin.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;

import java.util.ArrayList;
import java.util.List;

class CoverViewAdapter extends RecyclerView.Adapter<CoverViewHolder> {

    List<ThumbItem> listData = new ArrayList<>();

    public void addData(ThumbItem item) {
        listData.add(item);
        // Every added item rebinds all visible rows, not just the new one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video_slicing_bitmap, parent, false);
        CoverViewHolder viewHolder = new CoverViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        ThumbItem thumbItem = listData.get(position);
        // The bitmap is shown as stored, with no scaling or decoding here.
        holder.imageView.setImageBitmap(thumbItem.bitmap);
    }

    @Override
    public int getItemCount() {
        if (listData == null) return 0;
        return listData.size();
    }
}
