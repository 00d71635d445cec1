package com.brimelin.photo.videophoto.utilities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brimelin.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the media files of one folder, each shown by its thumbnail (for a video, a frame of
 * it).
 */
public class GridViewAdapter extends BaseAdapter {

    /**
     * The screen showing the grid.
     */
    public Activity videoFragment;

    private final Activity mActivity;
    private final ArrayList<MediaModel> mList;
    private final boolean mIsVideo;

    public GridViewAdapter(Activity activity, ArrayList<MediaModel> list, boolean isVideo) {
        mActivity = activity;
        mList = list != null ? list : new ArrayList<MediaModel>();
        mIsVideo = isVideo;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MediaModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_media_grid, null);
        }
        ImageView thumb = convertView.findViewById(R.id.media_thumb_iv);
        ImageView check = convertView.findViewById(R.id.media_check_iv);
        MediaModel model = getItem(position);
        Glide.with(mActivity).load(new File(model.url)).into(thumb);
        // Videos are picked by a tap and never show a check mark.
        check.setVisibility(mIsVideo ? View.GONE : View.VISIBLE);
        check.setImageResource(model.status ? R.mipmap.radiobutton_pressed : R.mipmap.radiobutton_normal);
        return convertView;
    }
}
