/*
 * Lists the summary sections of the current syllabus as stacked title and detail rows.
 * onCreateView inflates one row per section into the root LinearLayout in list order. The rows are
 * built once per view creation and are not refreshed afterwards.
 */
package com.brimelin.main.course;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brimelin.R;
import com.brimelin.model.SyllabusModel;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @desc 章节简介
 */
public class ChaptersSummaryFragment extends BaseTeachFragment {

    private View mRootView;
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.SyllabusSummaryBean> mSyllabusSummary;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_CHAPTERSSUMMARYFRAGMENT");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = View.inflate(getActivity(), R.layout.fragment_chapters_summary, null);
        SyllabusModel.ResultBean.SyllabusBean currentSyllabusBean = SharedPreferencesUtils.getsCurrentSyllabusBean();
        if (currentSyllabusBean != null) {
            mSyllabusSummary = currentSyllabusBean.getSyllabusSummary();
        } else {
            ToastUtils.longToast("没有数据");
        }
        // Without a current syllabus both this message and the earlier one are shown, and the
        // empty list leaves the layout with no rows.
        if (mSyllabusSummary == null) {
            ToastUtils.longToast("数据不存在");
            mSyllabusSummary = new ArrayList<>();
        }

        LinearLayout linearLayout = mRootView.findViewById(R.id.lay_fragment_chapters_summary_root);
        int count = mSyllabusSummary.size();
        for (int i = 0; i < count; i++) {
            // Rows are inflated without a parent and added below, so the layout params on the row
            // root in the item layout are not applied.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_chapter_summary, null);
            TextView titleTextView = view.findViewById(R.id.tv_chapter_summary_title);
            TextView detailTextView = view.findViewById(R.id.tv_chapter_summary_detail);
            // Only the first row's title gets the 20dp top margin. Its layout params are replaced
            // outright with match-parent width and wrap-content height, and they are LinearLayout
            // params, which take effect only if the title's parent in item_chapter_summary is a
            // LinearLayout.
            if (i == 0 ) {
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) layoutParams).topMargin = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_20dp);
                titleTextView.setLayoutParams(layoutParams);
            }
            // Detail text is centred only when the section asks for it; otherwise it keeps the
            // gravity from the item layout.
            if (mSyllabusSummary.get(i).isCenter()) {
                detailTextView.setGravity(Gravity.CENTER);
            }

            titleTextView.setText(mSyllabusSummary.get(i).getTitle());
            detailTextView.setText(mSyllabusSummary.get(i).getDetail());

            linearLayout.addView(view);
        }
        return mRootView;
    }
}
