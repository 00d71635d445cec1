/*
 * Lists a chapter's sections in a RecyclerView, one row per SectionsBean, with a type icon, up to
 * four star images and the section name. onCreateViewHolder inflates the row and ButterKnife binds
 * its views. onBindViewHolder picks the icon from the lock and kind flags, passes the sign value
 * to showSign for the stars, and attaches a click that opens the section player with the section
 * id. notifyDataSetChanged(ArrayList) replaces the list and ignores null.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.model.SyllabusModel;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;

public class SectionsActivityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    /**
     * Starts empty, so getItemCount still works when the constructor gets null.
     */
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> mSectionsBeanList = new ArrayList<>();

    public SectionsActivityRecyclerAdapter(Activity activity, ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sectionsBeanList) {
        mActivity = activity;
        if (sectionsBeanList != null) {
            mSectionsBeanList = sectionsBeanList;
        }
    }

    /**
     * A null argument leaves the old list in place and skips the redraw.
     */
    public void notifyDataSetChanged(ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sectionsBeanList) {
        if (sectionsBeanList != null) {
            mSectionsBeanList = sectionsBeanList;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with no parent, so the layout_ attributes on its root are not
        // applied.
        View mView = View.inflate(mActivity, R.layout.item_sections_activity_recycle, null);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns this ViewHolder type, so the check passes for every
        // row it made.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean = mSectionsBeanList.get(position);

            // isLock is checked before the kind flags. After it, the flags are tried in the order
            // exercise, video, music theory, and the first true one picks the icon. If none is
            // true, no icon is set in this bind.
            if (sectionsBean.isLock()) {
                viewHolder.ivSecionType.setImageResource(R.mipmap.course_unlocked);//已 解锁
            } else {
                if (sectionsBean.isExercise()) {
                    viewHolder.ivSecionType.setImageResource(R.mipmap.course_exercise);//视频 + 练习
                } else if (sectionsBean.isVideo()) {
                    viewHolder.ivSecionType.setImageResource(R.mipmap.course_video);//视频 只有视频 课程
                } else if (sectionsBean.isMusictTheory()) {
                    viewHolder.ivSecionType.setImageResource(R.mipmap.course_test);//乐理小测试
                }
            }
            showSign(viewHolder, sectionsBean.getSign());

            viewHolder.ivSecionName.setText(sectionsBean.getSectionName());

            // A new listener is attached on every bind and captures this row's bean, so a reused
            // row opens the section it now shows.
            viewHolder.llCourseMain.setOnClickListener(new OnClickListenerNoDouble() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Appending "" turns the numeric id into the String the starter expects.
                    String sectionId = sectionsBean.getSectionId() + "";
                    StartActivityUtils.goToSectionPlayActivity(mActivity, sectionId);
                }
            });
        }
    }

    /**
     * Maps sign to the stars. Sign 1 shows only star 4. Sign 3 shows stars 1–3, all gray. Signs 4,
     * 5 and 6 show stars 1–3 with the first one, two or three of them yellow. Any other value,
     * including 0 and 2, hides all four. For example, sign 5 gives stars 1 and 2 yellow, star 3
     * gray and star 4 hidden.
     */
    private void showSign(ViewHolder viewHolder, int sign) {
        int visable_1 = View.INVISIBLE;
        int visable_2 = View.INVISIBLE;
        int visable_3 = View.INVISIBLE;
        int visable_4 = View.INVISIBLE;
        int sign_1 = R.mipmap.drill_star_gray;
        int sign_2 = R.mipmap.drill_star_gray;
        int sign_3 = R.mipmap.drill_star_gray;
        switch (sign) {
            case 1:
                visable_4 = View.VISIBLE;
                break;
            case 3:
                visable_1 = View.VISIBLE;
                visable_2 = View.VISIBLE;
                visable_3 = View.VISIBLE;
                break;
            case 4:
                visable_1 = View.VISIBLE;
                visable_2 = View.VISIBLE;
                visable_3 = View.VISIBLE;
                sign_1 = R.mipmap.drill_star_yellow;
                break;
            case 5:
                visable_1 = View.VISIBLE;
                visable_2 = View.VISIBLE;
                visable_3 = View.VISIBLE;
                sign_1 = R.mipmap.drill_star_yellow;
                sign_2 = R.mipmap.drill_star_yellow;
                break;
            case 6:
                visable_1 = View.VISIBLE;
                visable_2 = View.VISIBLE;
                visable_3 = View.VISIBLE;
                sign_1 = R.mipmap.drill_star_yellow;
                sign_2 = R.mipmap.drill_star_yellow;
                sign_3 = R.mipmap.drill_star_yellow;
                break;
        }
        // Every image and visibility is set on each call, so a reused row never keeps stars from
        // the row it showed before.
        viewHolder.ivSecionStar1.setImageResource(sign_1);
        viewHolder.ivSecionStar2.setImageResource(sign_2);
        viewHolder.ivSecionStar3.setImageResource(sign_3);

        viewHolder.ivSecionStar1.setVisibility(visable_1);
        viewHolder.ivSecionStar2.setVisibility(visable_2);
        viewHolder.ivSecionStar3.setVisibility(visable_3);
        viewHolder.ivSecionStar4.setVisibility(visable_4);
    }

    @Override
    public int getItemCount() {
        return mSectionsBeanList.size();
    }

    /**
     * The fields are package-private because
     * SectionsActivityRecyclerAdapter$ViewHolder_ViewBinding, in this package, assigns them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_secion_type)
        ImageView ivSecionType;
        @BindView(R.id.iv_secion_star_1)
        ImageView ivSecionStar1;
        @BindView(R.id.iv_secion_star_2)
        ImageView ivSecionStar2;
        @BindView(R.id.iv_secion_star_3)
        ImageView ivSecionStar3;
        @BindView(R.id.iv_secion_star_4)
        ImageView ivSecionStar4;
        @BindView(R.id.ll_course_main)
        RelativeLayout llCourseMain;
        @BindView(R.id.iv_secion_name)
        TextView ivSecionName;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; they stay null until this call.
            ButterKnife.bind(this, view);

        }
    }
}
