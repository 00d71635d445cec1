/*
 * Provides data-binding support for RecyclerView lists. MultiTypeAdapter maps each view type to a
 * layout resource and inflates rows through DataBindingUtil. On bind it pushes the list element
 * and the click presenter into the row's binding. An optional header view takes adapter position 0
 * and shifts every list index by one. Subclasses pick the view type per list index in
 * getItemViewTypeRel, and layouts for those types must be registered with addViewTypeToLayoutMap
 * before rows of that type are created.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;

import java.util.HashMap;
import java.util.List;

public class XJRecycleView {


    public interface ItemDataClickPresenter<T> {
        void onItemClick(View view, T item, int postion, int clickType);
    }

    public interface ItemLongClickPresenter<T> {
        void onItemLongClick(View view, T item, int postion, int clickType);
    }

    public interface ItemClickPresenter<T> {
        void onItemClick(View view, T item, int postion, int clickType);
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {

        public BindingViewHolder(View rootView) {
            super(rootView);

        }
    }

    public static abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {


        /**
         * Marks the header row; onCreateViewHolder checks it before getResourceId, where any other
         * negative type maps to the empty layout.
         */
        static int HEADER_TYPE = -1;
        protected List<T> list;
        /**
         * Maps view type to layout id, and a repeated type replaces the earlier layout.
         */
        private HashMap<Integer, Integer> typeResourceMap = new HashMap<>();
        protected Context context;
        private ItemClickPresenter itemClickPresenter;
        /**
         * Zero means no fallback is set, so an unregistered type makes getResourceId throw.
         */
        private int notsupportTypeToLayout;
        /**
         * Used for every negative view type, including the -10 that getItemViewType returns when
         * there is nothing to show.
         */
        private int noDataTypeToLayout = R.layout.cell_no_content_1;

        private View headerView;

        public MultiTypeAdapter(Context context) {
            this.context = context;
        }

        public void setHeaderView(View headerView) {
            this.headerView = headerView;
        }

        public View getHeaderView() {
            return headerView;
        }

        public void setItemClickPresenter(ItemClickPresenter<T> itemClickPresenter) {
            this.itemClickPresenter = itemClickPresenter;
        }

        public void addViewTypeToLayoutMap(int type, int layout) {
            typeResourceMap.put(type, layout);
        }

        public void setNotsupportTypeToLayout(int notsupportTypeToLayout) {
            this.notsupportTypeToLayout = notsupportTypeToLayout;
        }

        public void setNoDataTypeToLayout(int noDataTypeToLayout) {
            this.noDataTypeToLayout = noDataTypeToLayout;
        }

        /**
         * Keeps the caller's list object itself, so later edits to it appear only after another
         * notify call.
         */
        public void setList(List<T> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public List<T> getList() {
            return list;
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = this.context;
            // The header holder reuses the one headerView instance instead of inflating a layout.
            if (viewType == HEADER_TYPE) {
                return new BindingViewHolder(headerView);
            }
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    getResourceId(viewType), parent, false);

            return new BindingViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(BindingViewHolder viewHolder,
                                     int position) {
            // The item is null for the header, when the list is unset or the position is past its end.
            int index = headerView != null ? position - 1 : position;
            T item = (list != null && index >= 0 && list.size() > index) ? list.get(index) : null;
            // Returns null for a view not inflated through data binding, such as a plain header
            // view, so that row skips the variable assignments.
            ViewDataBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
            if (binding != null) {
                // binding variable ids: 2 = item presenter, 1 = item
                binding.setVariable(2, itemClickPresenter);
                binding.setVariable(1, item);
                // Applies the new values at once, so the row shows the right data before it is
                // measured and drawn.
                binding.executePendingBindings();
            }

            // Both hooks receive the adapter position, not the list index; with a header, list
            // element 0 arrives as position 1.
            onBindViewHolder(viewHolder.itemView, position);
            onBindViewHolder(viewHolder.itemView, position, item);

        }

        @Override
        public int getItemCount() {
            return getItemCountRel();
        }

        public int getItemCountRel() {
            // Example: three elements plus a header gives 4.
            return (list == null ? 0 : list.size()) + (headerView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {

            if (position == 0 && headerView != null) {
                return HEADER_TYPE;
            } else if (headerView != null) {
                // Removes the header offset; with a header, position 2 becomes list index 1.
                position--;
            }


            // Zero only when there is no header and the list is empty or unset; -10 then resolves
            // to the no-data layout.
            if (getItemCountRel() == 0) {
                return -10;
            }
            return getItemViewTypeRel(position);
        }

        /**
         * Resolves in order: a negative type gives the no-data layout, an unregistered type gives
         * the fallback layout or throws, and otherwise the registered layout is used.
         */
        private int getResourceId(int viewType) {
            if (viewType < 0) {
                //默认返回空布局
                return noDataTypeToLayout;
            } else if (typeResourceMap.get(viewType) == null) {
                if (notsupportTypeToLayout == 0) {
                    throw new IllegalArgumentException("不支持的数据类型");
                }
                return notsupportTypeToLayout;
            } else {
                return typeResourceMap.get(viewType);
            }
        }

        /**
         * Receives the list index with any header offset already removed, and must return a type
         * registered in the layout map or a negative one.
         */
        protected abstract int getItemViewTypeRel(int position);


        /**
         * A no-op hook called on every bind, after the binding variables are set.
         */
        public void onBindViewHolder(View itemView, int position) {
            //item 被绑定时的回调
        }

        public void onBindViewHolder(View itemView, int position, T item) {
            //item 被绑定时的回调
        }
    }
}
