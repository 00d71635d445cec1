/*
 * Course home screen: a banner carousel header, a popular section header and one row per series.
 * onCreateView builds the view once and reuses it on later calls. loadData starts two independent
 * requests, and each stores its result and calls update, which rebuilds the whole list from
 * whatever has arrived, so the two may complete in either order. Tapping a series opens
 * CourseDetailActivity with the series id and no course. When the user is not logged in, a dialog
 * offers login first, and the detail opens only if login returns RESULT_OK.
 */
package com.brimelin.main.course2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.AppUtil;
import com.brimelin.main.beans.Banner2Bean;
import com.brimelin.main.beans.PageResult;
import com.brimelin.main.beans.SeriesBean;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder2;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.net.NetApi;
import com.brimelin.net.NetBean;
import com.brimelin.utils.Utils;
import com.xx.xutils.activity.ActivityResult;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表入口
 */
public class CourseFragment extends Fragment {
    private View rootView;
    MListView listView;
    CourseHomeAdapter adapter;
    /**
     * Null until the banner request returns; update then omits the banner header.
     */
    List<Banner2Bean> bannerList;
    /**
     * Null until the series request returns; update then omits the section and its rows.
     */
    PageResult<SeriesBean> SeriesListPage;

    public CourseFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the kept root is detached from its old parent, since a view can have only
        // one parent and adding it again would throw IllegalStateException; data is not reloaded
        // on this path.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.layout_fullscreen_only_mlist, container, false);
            listView = rootView.findViewById(R.id.id_list);
            // The header holder in this package spans all 12 columns, so it fills a full row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 12);
            listView.setLayoutManager(gridLayoutManager);
            adapter = new CourseHomeAdapter();
            adapter.setGridLayoutManager(gridLayoutManager);
            listView.setAdapter(adapter);
            // Runs only on first inflation, so a reused view keeps its earlier data.
            loadData();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    void loadData() {
        NetApi.getBanner("course").cacheBeforeThen((data) -> {
            bannerList = data.getData();
            update();
        }).fail((data, code, msg, ex) -> {
            return true;
        });

        NetApi.seriesList(null, null).cacheBeforeThen((NetBean<PageResult<SeriesBean>> data) -> {
            SeriesListPage = data.getData();
            update();
        }).fail((data, code, msg, ex) -> {
            return true;
        });
    }

    /**
     * Always rebuilds from scratch, so a second response simply produces a fuller list instead of
     * duplicating rows.
     */
    void update() {

        List<MListView.MItem> items = new ArrayList<>();
        // An empty banner list still adds the header, because only null is checked.
        if (bannerList != null) {
            SeriesHomeHeaderHolder.Wapper header = new SeriesHomeHeaderHolder.Wapper(bannerList);
            items.add(header);
        }
        // The section header is added even when the series list is empty.
        if (SeriesListPage != null && SeriesListPage.data != null) {
            SimpleSegmentHeaderHolder2.SegmentHeader headerData = new SimpleSegmentHeaderHolder2.SegmentHeader();
            headerData.title = AppUtil.getApplication().getString(R.string.course_what_popular);
            SimpleSegmentHeaderHolder2.Wapper headerWapper = new SimpleSegmentHeaderHolder2.Wapper(headerData);
            items.add(headerWapper);

            for (int i = 0; i < SeriesListPage.data.size(); ++i) {
                SeriesBean cur = SeriesListPage.data.get(i);
                SeriesItemHolder.Wapper wapper = new SeriesItemHolder.Wapper(cur);
                // The listener captures cur, so the id opened is the row's own series, not the
                // lambda's parameter.
                wapper.listener = (SeriesBean data) -> {
                    //判断是否已经登录
                    if (!Utils.isLogin()) {
                        AlertDialog dialog = new AlertDialog(getActivity());
                        dialog.setTitle("提示");
                        dialog.setMessage("请登录后查看课程");
                        dialog.setYesOnclickListener("确定", () -> {
                            dialog.dismiss();
                            // Login is started for a result; the callback opens the series detail
                            // only on RESULT_OK, so a cancelled login leaves the user on this
                            // screen.
                            XActivityUtils.with(getActivity())
                                    .setCallback((ActivityResult result) -> {
                                        if (result.resultCode == Activity.RESULT_OK) {
                                            // A null course makes the detail screen play the first
                                            // course of the series.
                                            CourseDetailActivity.run(cur.seriesId, null);
                                        }
                                    })
                                    .launch(LoginPhoneCodeActivity.buildIntent());
                        });
                        dialog.setNoOnclickListener("取消", () -> {
                            dialog.dismiss();
                        });
                        dialog.show();
                    } else {
                        CourseDetailActivity.run(cur.seriesId, null);
                    }
                };
                items.add(wapper);
            }
        }

        // Called from both request callbacks, so the adapter may receive a partial list first and
        // a complete one later.
        adapter.setListData(items);
    }

}
