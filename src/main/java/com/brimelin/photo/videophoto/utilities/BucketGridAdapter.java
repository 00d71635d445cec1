package com.brimelin.photo.videophoto.utilities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brimelin.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of media folders: each cell shows a file of the folder as its cover and the folder's name
 * with its file count, e.g. "Camera (12)".
 */
public class BucketGridAdapter extends BaseAdapter {

    /**
     * The screen showing the grid.
     */
    public Activity mactivity;

    private final ArrayList<BucketEntry> mList;

    /**
     * @param isVideo whether the folders hold videos; covers are loaded the same way for both
     */
    public BucketGridAdapter(Activity activity, ArrayList<BucketEntry> list, boolean isVideo) {
        mactivity = activity;
        mList = list != null ? list : new ArrayList<BucketEntry>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BucketEntry getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).bucketId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mactivity, R.layout.item_media_grid, null);
        }
        ImageView thumb = convertView.findViewById(R.id.media_thumb_iv);
        TextView name = convertView.findViewById(R.id.media_name_tv);
        BucketEntry entry = getItem(position);
        // Glide takes a frame of a video file as its picture, so both kinds of folder get a cover.
        Glide.with(mactivity).load(new File(entry.bucketUrl)).into(thumb);
        name.setVisibility(View.VISIBLE);
        name.setText(entry.bucketName + " (" + entry.count + ")");
        return convertView;
    }
}
