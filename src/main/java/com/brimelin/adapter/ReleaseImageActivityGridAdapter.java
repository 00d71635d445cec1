/*
 * Shows picked images in a grid, one square PhotoView per BimpObject, drawn from that entry's
 * bitmap. getView reuses item views through a ViewHolder stored as the view's tag, sizes each
 * image from the display width, and hides every item at index 9 or above.
 * notifyDataSetChanged(List) swaps in a new list and redraws the grid.
 */
package com.brimelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.brimelin.R;
import com.brimelin.photo.imagephoto.Imagephotohelper.BimpObject;
import com.brimelin.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ReleaseImageActivityGridAdapter extends BaseAdapter {

    private List<BimpObject> mList;
    private Context mContext;

    /**
     * A null list is turned into an empty one, so getCount and getView never have to deal with
     * null.
     */
    public ReleaseImageActivityGridAdapter(Context context, List<BimpObject> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        mContext = context;
        mList = list;
    }

    /**
     * Replaces the backing list, turning null into an empty list, and then asks the base adapter
     * to redraw.
     */
    public void notifyDataSetChanged(List<BimpObject> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds -1 until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.release_image_gridview_item, null);
            holder = new ViewHolder();
            holder.image = contentView.findViewById(R.id.image_iv);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // Width and height are both a fifth of the display width, so on a display 1080 px wide
        // each image is 216 px square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth() / 5, DeviceUtils.getDisplayWidth() / 5);
        // Positions 3, 7, 11 and so on close each group of four and get no right margin. Every
        // other position gets a twenty-fifth of the display width, 43 px on a 1080 px display,
        // since 1080/25 = 43.2 truncates to 43.
        if (position % 4 != 3) {
            params.rightMargin = DeviceUtils.getDisplayWidth() / 25;
        }
        holder.image.setLayoutParams(params);
        holder.image.disenable();

        // Visibility is reset first because a reused view may have been hidden when it showed a
        // position of 9 or more.
        contentView.setVisibility(View.VISIBLE);
        holder.image.setImageBitmap(mList.get(position).bitmap);

        // Only indices 0 to 8 stay visible. Later entries still count in getCount, but their views
        // are GONE.
        if (position >= 9) {
            contentView.setVisibility(View.GONE);
        }

        return contentView;
    }

    public class ViewHolder {
        public PhotoView image;
    }
}
