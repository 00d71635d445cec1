/*
 * RecyclerView adapter for a staggered grid of article cards: setListData swaps in the list and
 * refreshes, each row binds the cover, title, author avatar and name and a count, and a tap opens
 * ArticleVideoDetailActivity. When the list is null or empty and an empty view was set, the
 * adapter reports a single row of view type -1 holding that view instead of cards.
 */
package com.brimelin.main.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.views.MAutoSizeImageView;
import com.brimelin.common.views.MImageView;
import com.brimelin.common.views.XJRecycleView;

import java.util.List;

class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    View emptyView = null ;
    private Context context ;
    private LayoutInflater inflater ;
    private List<ArticleBean> listData ;
    XJRecycleView.ItemLongClickPresenter<ArticleBean> longClickPresenter ;
    StaggeredGridLayoutManager layout ;

    public MyAdapter(Context context, StaggeredGridLayoutManager layout) {
        this.context = context ;
        this.layout = layout ;
        this.inflater = LayoutInflater.from(context);
    }

    public void setLongClickPresenter(XJRecycleView.ItemLongClickPresenter<ArticleBean> longClickPresenter) {
        this.longClickPresenter = longClickPresenter;
    }

    public void setListData(List<ArticleBean> listData){
        this.listData = listData ;
        notifyDataSetChanged();
    }
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView ;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 comes from getItemViewType in the empty case; the empty view itself becomes the
        // row, so it must not already have a parent.
        if(viewType == -1) {
            return new EmptyHolder(emptyView) ;
        }
        View view = inflater.inflate(R.layout.cell_community_type_1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Cards are used when the list has items or when no empty view exists, since && binds
        // tighter than ||.
        if(listData != null && listData.size() > 0 ||  emptyView == null) {
            return 0 ;
        }
        return -1 ;
    }

    @Override
    public int getItemCount() {
        // E.g. 8 items give 8 rows, an empty list with an empty view gives 1, and a null list
        // without an empty view gives 0.
        if(listData != null && listData.size() > 0 ||  emptyView == null) {
            return listData != null ? listData.size() : 0  ;
        }
        return 1 ;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  EmptyHolder) {
            return ;
        }

        MyViewHolder holder1 = (MyViewHolder) holder ;

        // Only card rows reach this point, so listData holds an item at this position.
        ArticleBean item = listData.get(position);

        ViewGroup.LayoutParams params = holder1.imageView.getLayoutParams();

        ArticleBean.ContentResources imageResources = item.getImageResources() ;
        // A landscape cover is squared before loading: 1080x720 gives w 720 and h 720, while a
        // portrait 720x1280 stays as is. getImageResources must return a value here, since it is
        // dereferenced directly.
        int w = imageResources.width ;
        int h = imageResources.height ;
        if(w > h) {
            w = h ;
        }
        holder1.imageView.setImageUrl(imageResources.resource,w,h);

        int width = holder1.imageView.getWidth();

        holder1.descView.setText(item.getTitle());
        holder1.headView.setImageUrl(item.getProfileIcon());
        holder1.nameView.setText(item.getProfileNickname());
        holder1.countView.setText(item.getCounterCount());

        // Opens the detail screen through its static run, which starts it from the application
        // context.
        holder1.imageView.setOnClickListener(v->{
            ArticleVideoDetailActivity.run(item);
        });
        // Returning true consumes the long press, so no click follows it, even when no presenter
        // is set.
        holder1.imageView.setOnLongClickListener(v->{
            if(longClickPresenter != null) {
                longClickPresenter.onItemLongClick(v,item,0,0);
            }
            return true ;
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the card views looked up once per inflated row; the avatar is set to draw as a circle.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private MAutoSizeImageView imageView ;
        private TextView descView ;
        private MImageView headView ;
        private TextView nameView ;
        private TextView countView ;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.id_image) ;
            descView = itemView.findViewById(R.id.id_desc) ;
            headView = itemView.findViewById(R.id.id_head) ;
            nameView = itemView.findViewById(R.id.id_name) ;
            countView = itemView.findViewById(R.id.id_count) ;

            headView.setCircle(true);
        }
    }
}
