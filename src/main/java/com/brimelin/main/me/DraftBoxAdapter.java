/*
 * Binds draft wrappers to grid cells showing the cover image and time, with a checkbox overlay in
 * selection mode. When the list is empty it shows a single placeholder cell instead. The list
 * passed to setListData is held by reference. Checkbox changes write isSelect directly onto those
 * shared wrappers and then notify the listener, which is how the activity reads selections.
 * setListData and enableSelect both call notifyDataSetChanged, so every cell is rebound.
 */
package com.brimelin.main.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.views.MAutoSizeImageView;

import java.util.List;

class DraftBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the activity holds. It stays null until the first setListData.
     */
    private List<DraftBoxWapperItem> listData;
    DraftBoxItemListener listener;
    /**
     * When true, each cell shows its checkbox layout.
     */
    boolean enableSelect = false;
    /**
     * Shown as the only cell when the list is empty. Without it, an empty list shows nothing.
     */
    View emptyView = null;
    private Context context;
    StaggeredGridLayoutManager layout;
    private LayoutInflater inflater;

    public DraftBoxAdapter(Context context, StaggeredGridLayoutManager layout) {
        super();
        this.context = context;
        this.layout = layout;
        inflater = LayoutInflater.from(context);
    }

    public void setListData(List<DraftBoxWapperItem> list) {
        this.listData = list;
        // Two columns for drafts; one column so the placeholder spans the full width.
        if (listData != null && listData.size() > 0) {
            layout.setSpanCount(2);
        } else {
            layout.setSpanCount(1);
        }
        notifyDataSetChanged();
    }

    void enableSelect(boolean b){
        enableSelect = b;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setListener(DraftBoxItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 marks the placeholder, which wraps the single emptyView instance.
        if (viewType == -1) {
            return new EmptyHolder(emptyView);
        }
        View view = inflater.inflate(R.layout.cell_draftbox_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder type applies only when the list is empty and a placeholder has been set.
        if ((listData == null || listData.size() <= 0) && emptyView != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // For example: a null list with a placeholder gives 1, a null list without one gives 0,
        // and four drafts give 4.
        if ((listData == null || listData.size() <= 0) && emptyView != null) {
            return 1;
        }
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyHolder) {
            return;
        }
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The position indexes listData directly, because the placeholder only appears when the
        // list is empty.
        DraftBoxWapperItem item = listData.get(position);

        viewHolder.imageView.setRadius(0);
        viewHolder.imageView.setImageUrl(item.coverPath, item.width, item.height);
        viewHolder.descView.setText(item.time);

        // The click hands the bound wrapper itself to the listener, so the activity can later
        // remove that exact object.
        viewHolder.imageView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });

        if(enableSelect){
            viewHolder.selectLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.selectLayout.setVisibility(View.GONE);
        }
        // drop the listener of a previously bound item before restoring the checked state
        viewHolder.selectCheck.setOnCheckedChangeListener(null);
        // Restoring the state while a listener is attached would write into the previously bound
        // item's flag and trigger a recount.
        viewHolder.selectCheck.setChecked(item.isSelect);
        // Each toggle writes straight onto the shared wrapper and then asks the listener to
        // recount.
        viewHolder.selectCheck.setOnCheckedChangeListener((v,checked)->{
            item.isSelect = checked;
            if(listener != null){
                listener.onChange();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private MAutoSizeImageView imageView;
        private TextView descView;
        private View selectLayout;
        private CheckBox selectCheck;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.id_image);
            descView = itemView.findViewById(R.id.id_desc);
            selectLayout = itemView.findViewById(R.id.id_select_layout);
            selectCheck = itemView.findViewById(R.id.id_select);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
