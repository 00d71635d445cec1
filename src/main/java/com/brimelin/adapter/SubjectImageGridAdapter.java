/*
 * Lays out a grid of subject images sized from the display width, one MyImageView per cell, and
 * can open the photo screen on tap. A single image is shown wide; several are drawn as squares
 * split across mNumColumns. imageUrls mirrors mList by index and is rebuilt whenever the list is
 * set, so a cell's position indexes both lists.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectImageGridAdapter extends BaseAdapter {

  private int mNumColumns;
  private List<SubjectContentResourcesModel> mList;
  private Activity mActivity;
  /**
   * Filled from the current list in the constructor and on each refresh, and handed to the photo
   * screen on click.
   */
  private ArrayList<String> imageUrls = new ArrayList<>();
  private boolean mIsAddImageListener = false;

  public SubjectImageGridAdapter(Activity activity, boolean isAddImageListener,
      List<SubjectContentResourcesModel> tList,
      int numColumns) {
    // A null list is replaced by an empty one, so getCount and the URL loop can rely on a non-null
    // list.
    if (tList == null) {
      tList = new ArrayList<>();
    }
    mIsAddImageListener = isAddImageListener;
    mActivity = activity;
    mList = tList;
    mNumColumns = numColumns;
    //保存图片路径
    for (SubjectContentResourcesModel model : tList) {
      imageUrls.add(model.getResource());
    }
  }

  public List<SubjectContentResourcesModel> getList() {
    return mList;
  }

  public void notifyDataSetChanged(List<SubjectContentResourcesModel> tList) {
    if (tList == null) {
      tList = new ArrayList<>();
    }
    mList = tList;
    // A new list is built rather than the old one being cleared.
    imageUrls = new ArrayList<>();
    for (SubjectContentResourcesModel model : tList) {
      imageUrls.add(model.getResource());
    }
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return mList.size();
  }

  @Override public Object getItem(int i) {
    return null;
  }

  @Override public long getItemId(int i) {
    return 0;
  }

  @Override public View getView(final int i, View view, ViewGroup viewGroup) {

    int spacing = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_3dp);

    int width;
    int height;

    // Example for several images: on a 1080 px wide display with 3 columns and spacing resolving
    // to 9 px, width is 1080 / 3 - 9 * 2 = 342, and height equals it. Integer division drops any
    // remainder. A single image instead takes the full width and the 300dp dimension as height.
    if (mList.size() == 1) {
      width = DeviceUtils.getDisplayWidth();
      height = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_300dp);
    } else {
      width = (DeviceUtils.getDisplayWidth() / mNumColumns) - (spacing * (mNumColumns - 1));
      height = width;
    }

    MyImageView mSimpleDraweeView;
    // Only this method creates cell views, so a recycled view is always a MyImageView and the cast
    // holds. The placeholder and FIT_XY scale are set once, at creation.
    if (view == null) {
      mSimpleDraweeView = new MyImageView(mActivity);
      GenericDraweeHierarchy hierarchy = mSimpleDraweeView.getHierarchy();  //占位图
      hierarchy.setPlaceholderImage(R.mipmap.default_picture);
      mSimpleDraweeView.setHierarchy(hierarchy);
      mSimpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
    } else {
      mSimpleDraweeView = (MyImageView) view;
    }

    // Layout params are set on every call, since a recycled cell may have been sized for a list of
    // another length.
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
    mSimpleDraweeView.setLayoutParams(params);

    // The single-image and multi-image paths call different ImageViewUtils loaders, each with its
    // own size arguments.
    if (mList.size() == 1) {
      ImageViewUtils.setImageViewForUrl(mSimpleDraweeView, mList.get(i).getResource(), "540", "380", 1);
    } else {
      if (i == 0) {
        //第一张图片先用 setImageViewForUrl 加载一次
        ImageViewUtils.setImageViewForUrl(mSimpleDraweeView, mList.get(i).getResource(), "120");
      }
      ImageViewUtils.setMyImageViewForUrl(mSimpleDraweeView, mList.get(i).getResource(), "120");
    }

    // The position is stored on the view so the click handler reads the cell's current position
    // rather than the one it had when created.
    mSimpleDraweeView.setTag(i);

    if (mIsAddImageListener) {
      // Each call replaces the previous listener with a new one. imageUrls is read at click time,
      // so a refresh between display and tap passes the latest list.
      mSimpleDraweeView.setOnClickListener(new OnClickListenerNoDouble() {
        @Override public void onNoDoubleClick(View v) {

          int tag = (int) v.getTag();
          StartActivityUtils.goToPhotoActivity(mActivity, tag, imageUrls);
        }
      });
    }

    return mSimpleDraweeView;
  }
}
