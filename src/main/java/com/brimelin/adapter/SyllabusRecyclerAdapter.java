/*
 * Lists syllabus courses in a RecyclerView, one row per bean, each with a free badge, cover image,
 * name, author and a one-line summary. Level and cycle ids are turned into labels through
 * SharedPreferencesUtils. Tapping a row opens its chapters once Utils.checkLogin passes. The list
 * starts empty and is swapped by reference through notifyDataSetChanged(List).
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.model.SyllabusModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SyllabusRecyclerAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Activity mActivity;
  private List<SyllabusModel.ResultBean.SyllabusBean> mSyllabusBeanList = new ArrayList<>();
  private String mApiTag;

  public SyllabusRecyclerAdapter(Activity activity, String apiTag, List<SyllabusModel.ResultBean
      .SyllabusBean> syllabusBeanList) {
    mActivity = activity;
    mApiTag = apiTag;
    // A null list leaves the empty default in place, so getItemCount returns 0.
    if (syllabusBeanList != null) {
      mSyllabusBeanList = syllabusBeanList;
    }
  }

  private String getApiTag() {
    return mApiTag;
  }

  public void notifyDataSetChanged(List<SyllabusModel.ResultBean.SyllabusBean> tDatas) {
    // A null list here skips notifyDataSetChanged entirely, and the old rows stay on screen.
    if (tDatas != null) {
      mSyllabusBeanList = tDatas;
     notifyDataSetChanged();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Inflated with no parent, so the root's XML layout params are not applied; the width is set
    // by hand just below.
    ViewHolder holder = new ViewHolder(View.inflate(mActivity, R.layout.item_course, null));

    //设置布局
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(),
        FrameLayout.LayoutParams.WRAP_CONTENT);

    // Makes the row's main layout as wide as the display, with its height following the content.
    holder.ll_course_main.setLayoutParams(params);

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder comes from onCreateViewHolder, so this check only guards the cast.
    if (holder instanceof ViewHolder) {
      final ViewHolder items = (ViewHolder) holder;
      final SyllabusModel.ResultBean.SyllabusBean syllabusBean = mSyllabusBeanList.get(position);

      // Both branches set the badge, because a recycled row may carry the last row's visibility.
      if (syllabusBean.isFree()) {
        items.iv_course_free.setVisibility(View.VISIBLE);
      } else {
        items.iv_course_free.setVisibility(View.GONE);
      }

      ImageViewUtils.setMyImageViewForUrl(items.sdvCourseIamge, "" + syllabusBean.getSyllabusId());

      items.tvCourseName.setText(syllabusBean.getSyllabusName());
      items.tvCourseAuthor.setText(syllabusBean.getSyllabusAuthor());

      // The numeric level and cycle are concatenated with "" to form the string ids these lookups
      // take.
      String level = SharedPreferencesUtils.getSyllabusLevelByLelveId(syllabusBean.getSyllabusLevel() + "");
      String cycleByCycleId = SharedPreferencesUtils.getSyllabusCycleByCycleId(syllabusBean.getSyllabusCycle() + "");
      String chapterNumber = syllabusBean.getChapters().size() + "";


      // Example: category "Design", level label "L1", 12 chapters and cycle label "4 weeks" give
      // "Design｜难度 L1｜课时 12｜推荐周期 4 weeks". The labels read difficulty, lessons and recommended
      // cycle.
      String detail = syllabusBean.getSyllabusCategory() + "" + "｜难度 " + level + "｜课时 " + chapterNumber + "｜推荐周期 " + cycleByCycleId ;

      items.tvCourseDetail.setText(detail);


      // Each bind creates a new listener that captures this row's bean, so a tap opens the
      // chapters of the course now shown.
      items.ll_course_main.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tap is dropped when Utils.checkLogin returns false.
          if(!Utils.checkLogin(mActivity)){return;}
          StartActivityUtils.goToChaptersActivity(mActivity, syllabusBean.getSyllabusId() + "");

        }
      });
    }

  }

  @Override
  public int getItemCount() {
    return mSyllabusBeanList.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_course_free)
    ImageView iv_course_free;
    @BindView(R.id.ll_course_main)
    LinearLayout ll_course_main;
    @BindView(R.id.sdv_course_iamge)
    MyImageView sdvCourseIamge;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_author)
    TextView tvCourseAuthor;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;


    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
