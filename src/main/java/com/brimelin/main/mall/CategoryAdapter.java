/*
 * ListView adapter for CategoryBean rows showing an icon, type name and subtitle, with icons
 * loaded through Glide. A null list behaves as an empty one. Row views are recycled, with their
 * child lookups cached in a ViewHolder stored as the view's tag.
 */
package com.brimelin.main.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.main.beans.CategoryBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    List<CategoryBean> list;
    Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CategoryBean> list) {
        this.list = list;
        // Replaces the list reference itself and refreshes the view.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public CategoryBean getItem(int position) {
        // Returns null when there is no list. getView is not reached in that case, because
        // getCount is 0.
        if (list != null)
            return list.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates and looks up the children only for new rows; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = View.inflate(context, R.layout.cell_mall_category_1, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.id_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.id_title);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.id_sub_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryBean item = getItem(position);
        holder.titleView.setText(item.typeName);
        holder.subTitleView.setText(item.subTitle);

        RequestOptions requestOptions = new RequestOptions();
        // Glide ties the request to the context, and loading into a recycled ImageView replaces
        // that view's earlier request. The RequestOptions here are the defaults.
        Glide.with(context).load(item.icon).apply(requestOptions).into(holder.imageView);

        return convertView;
    }


    public static class ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView subTitleView;
    }

}
