/*
 * A RecyclerView adapter that shows articles as cells with an image, a title, an avatar, a
 * nickname and a counter, or shows one placeholder row when the list is null or empty and an empty
 * view has been set. getItemViewType and getItemCount use the same emptiness test, so the single
 * placeholder position gets type -1. onCreateViewHolder wraps that type in EmptyHolder, and
 * onBindViewHolder skips it. setListData swaps the list reference and rebinds everything.
 */
package com.brimelin.main.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.views.MAutoSizeImageView;
import com.brimelin.common.views.MImageView;

import io.vov.vitamio.utils.Log;

import java.util.List;

class MyAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<ArticleBean> listData;
    StaggeredGridLayoutManager layout;
    View emptyView = null;

    public MyAdapter2(Context context, StaggeredGridLayoutManager layout) {
        this.context = context;
        this.layout = layout;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, not a copy. Callers that keep mutating it, as the
     * loaders here do, must call this again so notifyDataSetChanged redraws.
     */
    public void setListData(List<ArticleBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Sends no notification, so the placeholder only appears once a later notify recounts the
     * items. A null view turns the placeholder off, and an empty list then shows zero rows.
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type -1 is the placeholder shown when there is no data
        if (viewType == -1) {
            // The one stored emptyView is reused, which works because at most one placeholder
            // position ever exists.
            return new EmptyHolder(emptyView);
        }
        View view = inflater.inflate(R.layout.cell_community_type_1, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with getItemCount: exactly when this holds, position 0 is the only
        // item.
        if ((listData == null || listData.size() <= 0) && emptyView != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Examples: a null list with an empty view gives 1, an empty list without one gives 0, and
        // five articles give 5.
        if ((listData == null || listData.size() <= 0) && emptyView != null) {
            return 1;
        }
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof EmptyHolder) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) holder1;
        // Indexing listData directly is valid here, because non-placeholder holders are only bound
        // while the list has items.
        ArticleBean article = listData.get(position);
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        ArticleBean.ContentResources contentResources = article.getImageResources();
        Log.d("mxj", position + " " + contentResources.width + " " + contentResources.height);
        // Passes the smaller side as the width. An 800x600 image becomes 600 by 600, and a 400x900
        // image stays 400 by 900.
        int display_width = contentResources.width > contentResources.height ? contentResources.height : contentResources.width;
        holder.imageView.setImageUrl(contentResources.resource, display_width, contentResources.height);
        int real_width = holder.imageView.getWidth();
        holder.descView.setText(article.getTitle());
        holder.headView.setImageUrl(article.getProfileIcon());
        holder.nameView.setText(article.getProfileNickname());
        holder.countView.setText(article.getCounterCount());
        // Reassigned on every bind, so a recycled holder opens the article it currently shows.
        holder.imageView.setOnClickListener(v -> ArticleVideoDetailActivity.run(article));
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private MAutoSizeImageView imageView;
        private TextView descView;
        private MImageView headView;
        private TextView nameView, countView;

        /**
         * Looks up each child view once per holder, and makes the avatar circular once instead of
         * on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.id_image);
            descView = itemView.findViewById(R.id.id_desc);
            headView = itemView.findViewById(R.id.id_head);
            nameView = itemView.findViewById(R.id.id_name);
            countView = itemView.findViewById(R.id.id_count);
            headView.setCircle(true);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
