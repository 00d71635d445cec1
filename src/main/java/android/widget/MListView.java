/*
 * RecyclerView subclass that logs touch handling and provides adapters with a built-in empty
 * state. MultiListAdapter and SimpleListAdapter both report one item when their list is null or
 * empty and an empty layout id or view is set. That item gets view type -1, a placeholder holder
 * and a null bind. Otherwise subclasses supply holders through onCreateViewHolder2, and holders
 * receive each list item in onBindViewHolder. setListener adds a scroll listener that calls onEnd
 * whenever the last adapter item is laid out.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/*
* 多布局线性布局 通过设置不同的itemType来展示不同布局
* */
public class MListView extends RecyclerView {


    public MListView(Context context) {
        this(context, null);
    }

    public MListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both overrides return the parent's result unchanged and only log it along with the
        // event.
        boolean ts = super.onTouchEvent(e);
        Log.i("mxj MListView onTouchEvent", ts + "" + e);
        return ts;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean ts = super.onInterceptTouchEvent(e);
        Log.i("mxj MListView onInterceptTouchEvent", ts + "" + e);
        return ts;
    }


    public abstract static class MultiListAdapter<T extends MItem> extends Adapter<MItemHolder> {
        List<T> listData;
        /**
         * A layout id counts only when positive; 0 means no empty layout.
         */
        int emptyLayoutId = 0;
        View emptyView;

        public void setListData(List<T> listData) {
            this.listData = listData;
            // The whole list is refreshed. The field holds the caller's list itself, so later
            // changes made outside need another notify.
            notifyDataSetChanged();
        }
        public List<T> getListData(){
            return listData;
        }

        public void setEmptyLayout(int layoutId) {
            this.emptyLayoutId = layoutId;
        }
        public void setEmptyView(View view){
            emptyView = view;
        }
        @Override
        public MItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The choice depends on whether the data is currently empty, not on viewType. When an
            // empty view is set, it is used instead of the layout id.
            if((listData==null||(listData!=null&&listData.size()<=0))&&(emptyLayoutId>0||emptyView!=null)){
                return DefaultEmptyHolder.get(parent,emptyLayoutId,emptyView);
            }
            return onCreateViewHolder2(parent, viewType);
        }
        /**
         * Returns null by default; subclasses override this to create holders for real rows.
         */
        public MItemHolder  onCreateViewHolder2(ViewGroup parent, int viewType){
            return  null;
        }

        @Override
        public int getItemViewType(int position) {

            if(listData==null||listData.size()==0){
                return  -1;
            }
            // Each item picks its own view type, so one list can mix layouts.
            return listData.get(position).getViewType();

        }

        @Override
        public void onBindViewHolder(MItemHolder holder, int position) {
            if(listData!=null&&listData.size()!=0){
                holder.onBindViewHolder(listData.get(position), position);
            }else{
                holder.onBindViewHolder(null, position);
            }

        }

        @Override
        public int getItemCount() {
            if(listData!=null&&listData.size()>0){
                return listData.size();
            }
            // Returns one placeholder row only when something is configured to show; otherwise an
            // empty list shows nothing.
            if(emptyLayoutId>0||emptyView!=null){
                return  1;
            }
            return 0;
        }

        /*
        * 设置多列布局条目的占用
        * */
        public void setGridLayoutManager(final GridLayoutManager  gridLayoutManager){
            // Items choose how many grid columns they cover, while the placeholder covers a full
            // row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(listData==null||listData!=null&&listData.size()==0){
                        return gridLayoutManager.getSpanCount();
                    }
                    return listData.get(position).getSpanSize();
                }
            });
        }

    }

    public static abstract class MItemHolder extends ViewHolder {
        public MItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * item is null when binding the placeholder row.
         */
        public abstract void onBindViewHolder(MItem item, int position);
    }

    /**
     * Items for MultiListAdapter provide a view type and a grid span size.
     */
    public static abstract class MItem implements ListItem, MultiListData {
        public abstract int getSpanSize();
        public abstract int getViewType();
    }

    /** Older names of MItem, still used for lists of items. */
    public interface ListItem {}
    public interface MultiListData {}


    public interface MListViewListener {
        void onEnd();

    }

    /**
     * Each call adds another scroll listener, and earlier ones stay attached.
     */
    public void setListener(final MListViewListener listener) {
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:   //停止状态
                        boolean canUpScroll = recyclerView.canScrollVertically(1);
                        boolean canDownScroll = recyclerView.canScrollVertically(-1);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //拖拽状态

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动状态

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean canUpScroll;
                boolean canDownScroll;
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Takes the last attached child and compares its adapter position with the item
                // count. onEnd therefore runs on every scroll callback while the final item is
                // laid out, possibly many times during one fling.
                View view = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                // 没有子view时（如列表为空）无需判断是否到底
                if (view == null) {
                    return;
                }
                int dBottom = view.getBottom();
                int dScreenBottom = recyclerView.getBottom();
                int dRecyClerBottom = recyclerView.getPaddingBottom();
                // 最后一个可见条目是列表的最后一条时回调到底
                if (layoutManager.getPosition(view) == layoutManager.getItemCount() - 1) {
                    if(listener!=null){
                        listener.onEnd();
                    }
                }
                canUpScroll = recyclerView.canScrollVertically(1);
                canDownScroll = recyclerView.canScrollVertically(-1);

            }
        });
    }

    public static abstract class SimpleListAdapter<T> extends Adapter<SimpleHolder> {
        List<T> listData;
        int emptyLayoutId = 0;
        View emptyLayoutView = null;
        /**
         * Span used for every data row in the grid; -1 means a full row.
         */
        public void setSpanSize(int spanSize){
            this.spanSize = spanSize;
        }
        public void setListData(List<T> listData) {
            this.listData = listData;
            notifyDataSetChanged();
        }
        public  void removeData(T data){
            // Needs a non-null list; removes the first equal element and refreshes everything.
            listData.remove(data);
            notifyDataSetChanged();
        }

        public void setEmptyLayout(int layoutId) {
            this.emptyLayoutId = layoutId;
        }
        public void setEmptyLayoutView(View emptyLayoutView) {
            this.emptyLayoutView = emptyLayoutView;
        }


        @Override
        public SimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if((listData==null||(listData!=null&&listData.size()<=0))&&(emptyLayoutId>0||emptyLayoutView!=null)){
                return SimpleDefaultEmptyHolder.get(parent,emptyLayoutId,emptyLayoutView);
            }
            return onCreateViewHolder2(parent, viewType);
        }
        public SimpleHolder  onCreateViewHolder2(ViewGroup parent, int viewType){
            return  null;
        }

        @Override
        public int getItemViewType(int position) {

            if(listData==null||(listData!=null&&listData.size()<=0)){
                return  -1;
            }
            // All data rows share type 0, while -1 marks the placeholder.
            return 0;

        }

        @Override
        public void onBindViewHolder(SimpleHolder holder, int position) {
            if(listData!=null&&listData.size()>0){
                holder.onBindViewHolder(listData.get(position), position);
            }else{
                holder.onBindViewHolder(null, position);
            }

        }

        @Override
        public int getItemCount() {
            if(listData!=null&&listData.size()>0){
                return listData.size();
            }
            if(emptyLayoutId>0||emptyLayoutView!=null){
                return  1;
            }
            return 0;
        }
        int spanSize = -1;
        public void setGridLayoutManager(final GridLayoutManager  layoutManager){
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(listData==null){
                        return layoutManager.getSpanCount();
                    }
                    if(spanSize>0){
                        return spanSize;
                    }
                    return layoutManager.getSpanCount();
                }
            });
        }

    }
    public static abstract class SimpleHolder<T> extends ViewHolder {
        /**
         * Callback field for subclasses; the adapters here never set it.
         */
        public SimpleHolderListener listener;
        public SimpleHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindViewHolder(T item, int position);
    }
    public static interface SimpleHolderListener<T>{
        void onClick(T data);
    };
}
