/*
 * Builds and shows the music library's dropdown pickers (a stream filter list, first- and
 * second-level category lists, a sort list, an origin and price screen, and a brand grid) beneath
 * a given view. Each show method inflates its layout, binds an adapter over the caller's model
 * list, and opens the window through showPopupWindow. It then wires a full-display backdrop and
 * item or button listeners that call dismiss on the returned window. Choices are recorded in two
 * places: the select flags on the passed beans, and public static fields on
 * MusicalLibraryListActivity, OtherPersonActivity or MyFragment. No method returns the choice, and
 * the caller's OnDismissListener fires on every dismissal, including backdrop taps that change
 * nothing.
 */
package com.brimelin.main.MusicalLibrary.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimelin.R;
import com.brimelin.Widget.LineGridView;
import com.brimelin.adapter.BrandPopulGridAdapter;
import com.brimelin.adapter.ClassificationPopupAdapter;
import com.brimelin.adapter.ClassificationPopupTwoAdapter;
import com.brimelin.adapter.OtherPersonSelectPopupAdapter;
import com.brimelin.adapter.ScreenPopulGridAdapter;
import com.brimelin.adapter.SortPopupAdapter;
import com.brimelin.main.MusicalLibrary.MusicalLibraryListActivity;
import com.brimelin.main.person.MyFragment;
import com.brimelin.main.person.OtherPersonActivity;
import com.brimelin.model.ConfigureModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;

import java.util.List;

/**
 * 乐库 popupWindow 工具类
 */

public class MusicalPopupWindowUtils {

    /**
     * 显示分类选择
     * @param mActivity
     * @param myFragment
     * @param titleView
     * @param listBeen
     * @param onDismissListener
     */
    public static void showOtherPersonSelectType(final Activity mActivity, final boolean myFragment, View titleView, final List<ConfigureModel.ResultBean.StreamFilter> listBeen, PopupWindow.OnDismissListener onDismissListener) {
        // Shows a single-choice list of stream filters; the result goes to static fields chosen by
        // the myFragment flag, and nothing is returned.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity
                .getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(
                R.layout.other_preson_select_popup_window, null);

        ListView listviewlv = (ListView) view.findViewById(R.id.listview_lv);
        final OtherPersonSelectPopupAdapter classificationPopupAdapter = new OtherPersonSelectPopupAdapter(mActivity, listBeen);
        listviewlv.setAdapter(classificationPopupAdapter);

        // The window is created before the listeners below so they can capture it as a final local
        // and dismiss it; offset 0 goes straight to the full overload, skipping the 10dp default
        // gap.
        final PopupWindow popupWindow = showPopupWindow(mActivity, titleView, view, 0, onDismissListener);

        LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
        // main_ll is sized to the full display width and height so it covers the area around the
        // list; its click handler closes the popup without touching any selection.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), DeviceUtils.getDisplayHeight());
        main_ll.setLayoutParams(layoutParams);
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        listviewlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one bean ends up selected: the clicked index is set true and every other
                // false, so clicking position 2 of 4 yields false, false, true, false.
                for (int i = 0; i < listBeen.size(); i++) {
                    ConfigureModel.ResultBean.StreamFilter bean = listBeen.get(i);
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                // The same list is handed back to the adapter so the rows redraw with the new
                // flags before the window closes.
                classificationPopupAdapter.notifyDataSetChanged(listBeen);
                // The flag picks which class receives the choice: true writes
                // OtherPersonActivity's sExploreSortId and sExploreTypeName, false writes
                // MyFragment's; both values come from the clicked bean.
                if (myFragment){
                    OtherPersonActivity.sExploreSortId = listBeen.get(position).getFilter();
                    OtherPersonActivity.sExploreTypeName = listBeen.get(position).getName();
                }else{
                    MyFragment.sExploreSortId = listBeen.get(position).getFilter();
                    MyFragment.sExploreTypeName = listBeen.get(position).getName();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示筛选
     * @param mActivity
     * @param titleView
     * @param designerList
     * @param onDismissListener
     */
    public static void showScreenPopupWindow(final Activity mActivity, final View titleView, final List<ConfigureModel.ResultBean.OriginBean> designerList, PopupWindow.OnDismissListener onDismissListener) {
        // Multi-select origin grid plus a price range with reset and confirm buttons; nothing
        // reaches MusicalLibraryListActivity until confirm is pressed.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity
                .getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(
                R.layout.screen_popup_window, null);

        final GridView gridview = (GridView) view.findViewById(R.id.gridview);
        final EditText price_start_tv = (EditText) view.findViewById(R.id.price_start_tv);
        final EditText price_end_tv = (EditText) view.findViewById(R.id.price_end_tv);
        Button reset_btn = (Button) view.findViewById(R.id.reset_btn);
        Button sure_btn = (Button) view.findViewById(R.id.sure_btn);

        // Prefilled from the last confirmed range, so reopening shows it; startPrice and endPrice
        // change only in the confirm handler below.
        price_start_tv.setText(MusicalLibraryListActivity.startPrice);
        price_end_tv.setText(MusicalLibraryListActivity.endPrice);

        // 设置选中背景为透明色
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final ScreenPopulGridAdapter categoryGirdAdapter = new ScreenPopulGridAdapter(mActivity, designerList, 3);
        gridview.setAdapter(categoryGirdAdapter);
        // Uses the default-offset overload, so the window opens one dimens_10dp gap below
        // titleView.
        final PopupWindow popupWindow = showPopupWindow(mActivity, titleView, view, onDismissListener);

        LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), DeviceUtils.getDisplayHeight());
        main_ll.setLayoutParams(layoutParams);
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap toggles the tapped position in or out of the adapter's selection list,
                // then hands the list back for redrawing.
                List<Integer> selectList = categoryGirdAdapter.getSelectList();
                // Boxing makes remove resolve to List.remove(Object), deleting by value; a plain
                // int would call remove(int) and delete by index, so tapping 5 with selections
                // [2,5] would try index 5 and throw.
                Integer integer = new Integer(position);
                if (selectList.contains(integer)) {
                    selectList.remove(integer);
                } else {
                    selectList.add(integer);
                }
                categoryGirdAdapter.notifySelectShow(selectList);
            }
        });

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only what is on screen; the beans and static fields keep their
                // values until confirm, so dismissing after reset leaves the previous filter in
                // force.
                categoryGirdAdapter.notifySelectShow(null);
                price_start_tv.setText("");
                price_end_tv.setText("");
            }
        });

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm walks every bean by index, syncing its select flag to selection
                // membership and joining selected country ids with commas in list order, not tap
                // order. Example: selections [2,0] over ids 7, 8, 9 flag beans 0 and 2 and give
                // "7,9"; no selection gives "".
                List<Integer> selectList = categoryGirdAdapter.getSelectList();
                int starts = designerList.size();
                String originCode = "";
                for (int i = 0; i < starts; i++) {
                    if (selectList.contains(new Integer(i))) {
                        designerList.get(i).setSelect(true);
                        if (StringUtils.isEmpty(originCode)) {
                            originCode = originCode + designerList.get(i).getCountryId();
                        } else {
                            originCode = originCode + "," + designerList.get(i).getCountryId();
                        }
                    } else {
                        designerList.get(i).setSelect(false);
                    }
                }
                // Both prices are trimmed but not parsed; price joins them with a hyphen, so 100
                // and 500 give "100-500" and two empty fields give "-".
                String price_start_tv_str = price_start_tv.getText().toString().trim();
                String price_end_tv_str = price_end_tv.getText().toString().trim();
                MusicalLibraryListActivity.originCode = originCode;
                MusicalLibraryListActivity.price = price_start_tv_str + "-" + price_end_tv_str;
                MusicalLibraryListActivity.startPrice = price_start_tv_str;
                MusicalLibraryListActivity.endPrice =  price_end_tv_str;
                popupWindow.dismiss();
            }
        });
    }


    /**
     *   显示排序
     */
    public static void showSortPopupWindow(final Activity mActivity, View titleView, final List<ConfigureModel.ResultBean.SortTypeBean> sortTypeBeen, PopupWindow.OnDismissListener onDismissListener) {

        // Single-choice sort list; confirming is the tap itself, which writes
        // MusicalLibraryListActivity.sort and closes the window.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity
                .getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(
                R.layout.sort_popup_window, null);

        ListView listviewlv = (ListView) view.findViewById(R.id.listview_lv);
        final SortPopupAdapter sortPopupAdapter = new SortPopupAdapter(mActivity, sortTypeBeen);
        listviewlv.setAdapter(sortPopupAdapter);

        // Default 10dp offset, unlike the stream and first-level category popups, which pass 0.
        final PopupWindow popupWindow = showPopupWindow(mActivity, titleView, view, onDismissListener);

        LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), DeviceUtils.getDisplayHeight());
        main_ll.setLayoutParams(layoutParams);
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        listviewlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared first, so changeSelect afterwards acts on the clicked bean
                // alone.
                for (int i = 0; i < sortTypeBeen.size(); i++) {
                    ConfigureModel.ResultBean.SortTypeBean bean = sortTypeBeen.get(i);
                    bean.setSelect(false);
                }
                sortTypeBeen.get(position).changeSelect();
                sortPopupAdapter.notifyDataSetChanged(sortTypeBeen);
                // The sort id is concatenated with an empty string so it is stored as text in the
                // static sort field.
                MusicalLibraryListActivity.sort =  sortTypeBeen.get(position).getSortId() +"";
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 分类 二级
     *
     * @param mActivity
     * @param view
     */
    public static void showClassificationPopupWindowTwo(final Activity mActivity, View view, final List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> childBeanList, PopupWindow.OnDismissListener onDismissListener) {
        // Second-level category list over one parent's children; the anchor parameter is named
        // view here, so the inflated layout is held in views.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity
                .getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View views = layoutInflater.inflate(
                R.layout.classification_two_popup, null);

        ListView listviewlv = (ListView) views.findViewById(R.id.listview_lv);
        final ClassificationPopupTwoAdapter classificationPopupAdapter = new ClassificationPopupTwoAdapter(mActivity,childBeanList );
        listviewlv.setAdapter(classificationPopupAdapter);

        // Default 10dp offset below the anchor; the backdrop and item listeners capture this
        // window to dismiss it.
        final PopupWindow popupWindow = showPopupWindow(mActivity, view, views, onDismissListener);
        LinearLayout main_ll = (LinearLayout) views.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), DeviceUtils.getDisplayHeight());
        main_ll.setLayoutParams(layoutParams);
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listviewlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same clear-then-changeSelect pattern as the sort list, applied to the child
                // beans.
                for (int i = 0; i < childBeanList.size(); i++) {
                    ConfigureModel.ResultBean.CategoriesBean.ChildBean bean = childBeanList.get(i);
                    bean.setSelect(false);
                }
                childBeanList.get(position).changeSelect();
                classificationPopupAdapter.notifyDataSetChanged(childBeanList);
                // Only the child's id is stored, as text in categoryId; the first-level id is
                // written separately by the first-level popup.
                MusicalLibraryListActivity.categoryId = childBeanList.get(position).getCategoryId() + "";
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 分类一级
     * @param mActivity
     * @param titleView
     * @param categoriesList
     * @param onDismissListener
     */
    public static void showClassificationPopupWindowOne(final Activity mActivity,
                                                        View titleView, final List<ConfigureModel.ResultBean.CategoriesBean> categoriesList, PopupWindow.OnDismissListener onDismissListener) {
        // First-level category list, opened with zero offset directly under titleView.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity
                .getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(
                R.layout.classification_popup_window, null);

        ListView listviewlv = (ListView) view.findViewById(R.id.listview_lv);
        final ClassificationPopupAdapter classificationPopupAdapter = new ClassificationPopupAdapter(mActivity, categoriesList);
        listviewlv.setAdapter(classificationPopupAdapter);

        final PopupWindow popupWindow = showPopupWindow(mActivity, titleView, view, 0, onDismissListener);

        LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), DeviceUtils.getDisplayHeight());
        main_ll.setLayoutParams(layoutParams);
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        listviewlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Besides marking only the clicked category, the loop resets the children of every
                // category so each one's first child is flagged and the rest are not; an empty
                // child list is simply skipped by the inner loop. A second-level popup opened
                // afterwards over any category's children therefore finds the first child marked.
                for (int i = 0; i < categoriesList.size(); i++) {
                    ConfigureModel.ResultBean.CategoriesBean bean = categoriesList.get(i);
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                    List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> child = bean.getChild();
                    for (int j = 0; j < child.size(); j++) {
                        if (j == 0){
                            child.get(j).setSelect(true);
                        }else{
                            child.get(j).setSelect(false);
                        }
                    }
                }
                classificationPopupAdapter.notifyDataSetChanged(categoriesList);
                // The id goes through the setCategoryId_one setter rather than a direct field
                // write, while the Chinese name is stored in categoryNameOne.
                MusicalLibraryListActivity.setCategoryId_one(categoriesList.get(position).getCategoryId() + "");
                MusicalLibraryListActivity.categoryNameOne = categoriesList.get(position).getNameCn();
                popupWindow.dismiss();
            }
        });
    }

    /**
     *   显示品牌 筛选 PopupWindow
     */
    public static void showBrandPopupWindow(final Activity mActivity, final View titleView, final List<ConfigureModel.ResultBean.BrandsBean> list, PopupWindow.OnDismissListener onDismissListener) {

        // Brand multi-select grid with the same toggle, reset and confirm flow as the screen
        // popup, but without price fields.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.brand_popup_window, null);
        LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), DeviceUtils.getDisplayHeight());
        // Here main_ll is sized before the window is created; the click listener is still attached
        // afterwards, once popupWindow exists to be captured.
        main_ll.setLayoutParams(layoutParams);
        final LineGridView gridview = (LineGridView) view.findViewById(R.id.gridview);
        Button reset_btn  = (Button) view.findViewById(R.id.reset_btn);
        Button sure_btn  = (Button) view.findViewById(R.id.sure_btn);

        // 设置选中背景为透明色
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final BrandPopulGridAdapter categoryGirdAdapter = new BrandPopulGridAdapter(mActivity, list, 3);
        gridview.setAdapter(categoryGirdAdapter);

        final PopupWindow popupWindow = showPopupWindow(mActivity, titleView, view, onDismissListener);
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Boxed Integer again so remove deletes the position by value rather than by
                // index.
                List<Integer> selectList = categoryGirdAdapter.getSelectList();
                Integer integer = new Integer(position);
                if (selectList.contains(integer)){
                    selectList.remove(integer);
                }else{
                    selectList.add(integer);
                }
                categoryGirdAdapter.notifySelectShow(selectList);
            }
        });

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the grid only; list flags and brandId stay as last confirmed until
                // sure is pressed.
                categoryGirdAdapter.notifySelectShow(null);
            }
        });

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds brandId from every selected index in list order, comma-joined:
                // selections [1,3] over brand ids 4, 5, 6, 7 give "5,7"; an empty selection stores
                // "".
                List<Integer> selectList = categoryGirdAdapter.getSelectList();
                int starts = list.size();
                String brandId = "";
                for (int i = 0; i < starts; i++) {
                    if (selectList.contains(new Integer(i))){
                        list.get(i).setSelect(true);
                        if (StringUtils.isEmpty(brandId)){
                            brandId = brandId + list.get(i).getBrandId();
                        }else{
                            brandId = brandId + "," + list.get(i).getBrandId();
                        }
                    }else{
                        list.get(i).setSelect(false);
                    }
                }
                MusicalLibraryListActivity.brandId = brandId;
                popupWindow.dismiss();
            }
        });
    }


    /**
     * PopupWindow 弹出框 默认的dp
     * @param activity          上下文
     * @param anchor            根据那个view进行显示
     * @param contentView       内容
     * @return
     */
    public static  PopupWindow  showPopupWindow(Activity activity, View anchor, View contentView, PopupWindow.OnDismissListener onDismissListener){
        // The dimens_10dp resource is read as a float in pixels and truncated to int, then used as
        // the vertical gap below the anchor.
        int offsets = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_10dp);
        return showPopupWindow(activity,anchor,contentView,offsets,onDismissListener);
    }


    /**
     * PopupWindow 弹出框
     * @param activity  上下文
     * @param anchor    根据那个view进行显示
     * @param contentView 内容
     * @param offsets 偏移量
     * @return
     */
    public static PopupWindow  showPopupWindow(Activity activity, View anchor, View contentView, int offsets, PopupWindow.OnDismissListener onDismissListener){
        // Width is the full display width and height wraps the content, so the popup spans the
        // screen horizontally under the anchor.
        int width = DeviceUtils.getDisplayWidth();
        // The true argument already makes the window focusable, and the content view is already
        // passed here; the next two calls set the same values again.
        PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        // Outside touches are accepted so that, together with the background drawable set below, a
        // tap outside the content closes the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置PopupWindow消失监听器
        popupWindow.setOnDismissListener(onDismissListener);
        // popupWindow在anchor下方显示
        popupWindow.showAsDropDown(anchor, 0, offsets);
        // Returned so callers can dismiss it from their own listeners; the listener was set before
        // showing, so every dismissal path reaches onDismissListener.
        return popupWindow;
    }
}
