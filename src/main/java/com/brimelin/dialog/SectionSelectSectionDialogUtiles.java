/*
 * Shows a dialog listing the sections of one chapter in a grid, so the user can pick one to play.
 * showDialog sizes the layout, fills in the title and sets a GridViewAdapter over the chapter's
 * sections. Tapping a cell marks that section as selected, posts SelectSectionPlayEvent with its
 * id and closes the dialog. The dialog, host activity and chapter are kept in static fields
 * between showDialog and dismiassDialog, and the adapter's click handler reads the chapter from
 * there.
 */
package com.brimelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.SelectSectionPlayEvent;
import com.brimelin.model.SyllabusModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择播放页面弹出的对话框页面
 */
public class SectionSelectSectionDialogUtiles {

    private static Activity sActivity;
    private static Dialog sDialog;
    /**
     * Read by the grid's click handler to reset the selection; it is null after release.
     */
    private static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean mChaptersBean;

    /**
     * bili is the fraction of the display height given to the dialog's root view: 0.6 on a display
     * 2000 pixels high gives 1200. A dialog that is already tracked is dismissed and released
     * first.
     */
    public static void showDialog(Activity activity, SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean, int position, float bili) {
        if (sDialog != null) dismiassDialog();
        mChaptersBean = chaptersBean;
        sActivity = activity;
        sDialog = new Dialog(sActivity, R.style.Dialog_Transparent);
        sDialog.setCancelable(true);
        sDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismiassDialog();
            }
        });
        View view = LayoutInflater.from(sActivity).inflate(R.layout.dialog_section_select_section, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceUtils.getDisplayHeight() * bili)));
        TextView titleTv = view.findViewById(R.id.title_dialog_section_select_seciton_tv);
        titleTv.setText(chaptersBean.getChapterName());
        ImageView backIv = view.findViewById(R.id.back_dialog_section_select_seciton_tv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiassDialog();
            }
        });
        GridView gridView = view.findViewById(R.id.grid_dialog_section_select_seciton_gv);
        // The grid spans the full display width and wraps its height.
        gridView.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        gridView.setAdapter(new GridViewAdapter(sActivity, chaptersBean.getSections()));
        sDialog.setContentView(view);
        sDialog.show();
    }

    public static void dismiassDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        release();
    }

    /**
     * Only nulls the statics; the adapter keeps its own activity and list references.
     */
    private static void release() {
        sActivity = null;
        sDialog = null;
        mChaptersBean = null;
    }

    private static class GridViewAdapter extends BaseAdapter {

        List<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> mList;
        Activity mActivity;

        public GridViewAdapter(Activity activity, ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sectionsBeanList) {
            mList = sectionsBeanList;
            mActivity = activity;
        }

        /**
         * A null list is ignored and the old one is kept; otherwise it replaces mList and the grid
         * is redrawn.
         */
        public void notifyDataSetChanged(ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sectionsBeanList) {
            if (sectionsBeanList != null) {
                mList = sectionsBeanList;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            // Reuses a recycled view when the grid supplies one. Colour, text, tag and listener
            // are all set again below, so a recycled cell never shows the state of another
            // position.
            if (view == null) {
                textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_dialog_select_section_text, null);
            } else {
                textView = (TextView) view;
            }
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean bean = mList.get(i);
            if (bean.isSelect()) {
                textView.setTextColor(ResourcesUtils.getColorResources(R.color.c_45c1ff));
            } else {
                textView.setTextColor(ResourcesUtils.getColorResources(R.color.c_ffffff));
            }
            // Labels are 1-based: position 0 is shown as part 1.
            textView.setText("第" + (i + 1) + "部分");
            // The tag carries the position, so the click handler knows which cell was tapped, even
            // on a recycled view.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    // Clears every section's flag, then sets the tapped one, so only the tapped
                    // section is drawn highlighted after the redraw.
                    mChaptersBean.clearSectionsSelectState();
                    mChaptersBean.getSections().get(position).setSelect(true);
                    notifyDataSetChanged(mChaptersBean.getSections());
                    /** EventBusUtils</br>
                     SelectSectionPlayEvent 选择播放的事件</br></br>**/
                    EventBusUtils.post(new SelectSectionPlayEvent(mList.get(position).getSectionId()));
                    // Runs last because release nulls mChaptersBean, which the lines above still
                    // need.
                    dismiassDialog();
                }
            });
            return textView;
        }
    }
}
