/*
 * Plays one course of a series in a video player and lists the other courses below it. run()
 * starts the screen with a series id and an optional course. onCreate reads the extras, styles the
 * status bar and sets up a 12-span grid list and a player whose zoom button toggles orientation.
 * Each onResume calls loadData, which fetches the series course list and calls update; update
 * rebuilds the items, sets the video source when its url changes and reschedules the progress
 * runnable, which reposts itself every 5 s until onDestroy removes it. onConfigurationChanged
 * stretches the video container to full screen in landscape and restores its saved params in
 * portrait.
 */
package com.brimelin.main.course2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.main.beans.CourseBean;
import com.brimelin.main.beans.PageResult;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder2;
import com.brimelin.net.NetApi;
import com.brimelin.net.NetBean;
import com.xx.xvideoplayer.XMediaController;
import com.xx.xvideoplayer.XVideoPlayer;
import com.xx.xvideoplayer.XVideoPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情
 */
public class CourseDetailActivity extends BaseFullActivity {
    /**
     * Container of the video; its layout params are swapped in onConfigurationChanged.
     */
    RelativeLayout voidelayout;
    XVideoPlayer videoView;
    XMediaController mediaController;

    /**
     * Created during construction on the main thread, so the runnable below runs on the main
     * thread and can query the player directly.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每五秒执行一次runnable,提交播放进度
            do {
                // The do/while(false) lets break skip the report while still reaching the repost,
                // so a missing player or course does not end the loop.
                if (videoView == null || playCourse == null)
                    break;
                if (videoView.isPlaying()) {
                    // Converts milliseconds to whole seconds, e.g. 7400 ms gives 7; anything under
                    // 1000 ms gives 0, and nothing is sent.
                    int playSeconds = videoView.getCurrentPosition() / 1000;
                    if (playSeconds > 0) {
                        NetApi.postCourseProgress(playCourse.courseId, playSeconds).then((data) -> {
                        }).fail((data, code, msg, ex) -> {
                            return true;
                        });
                    }
                }
            } while (false);
            // Reposts itself every time, so the loop only stops when removeCallbacks runs in
            // update or onDestroy.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added. A null
     * course is allowed; update then plays the first course of the list.
     */
    public static void run(int seriesId, CourseBean course) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                AppUtil.getApplication().getPackageName(),
                "com.brimelin.main.course2.CourseDetailActivity"));
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("courseBean", course);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    Integer intentSeriesId;
    MListView listView;
    CourseDetailAdapter adapter;
    List<CourseBean> courseBeanList;
    CourseBean playCourse;
    private String loadedVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is absent.
        intentSeriesId = getIntent().getIntExtra("seriesId", 0);
        // May be null, as CourseFragment passes no course; update fills it in.
        playCourse = (CourseBean) getIntent().getSerializableExtra("courseBean");

        //需要在setContentView之前执行
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加可以绘制状态栏的标记
        window.setStatusBarColor(Color.parseColor("#000000"));//设置状态栏背景色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setContentView(R.layout.activity_course_detail);

        findViewById(R.id.id_nav_back).setOnClickListener(v -> onBackPressed());

        listView = findViewById(R.id.id_list);
        // Every wrapper used in this list reports a span of 12, so each item fills a whole row of
        // this 12-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 12);
        listView.setLayoutManager(gridLayoutManager);
        adapter = new CourseDetailAdapter();
        adapter.setGridLayoutManager(gridLayoutManager);
        listView.setAdapter(adapter);

        videoView = findViewById(R.id.id_video);
        voidelayout = findViewById(R.id.id_video_layout);
        mediaController = new XMediaController(this);
        videoView.setMediaController(mediaController);
        // Only the requested orientation changes here; the layout change itself happens in
        // onConfigurationChanged.
        mediaController.setZoomListener(() -> {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back refreshes the list; the chosen playCourse survives
        // because update only replaces it when it is null or matched by id.
        loadData();
    }

    void loadData() {
        NetApi.seriesCourseList(intentSeriesId)
                .cacheBeforeThen((NetBean<PageResult<CourseBean>> data) -> {
                    // Assumes the response always carries a page; update handles a null or empty
                    // list inside it.
                    courseBeanList = data.getData().data;
                    update();
                }).fail((data, code, msg, ex) -> {
            return true;
        });

    }

    /**
     * Rebuilds the whole list: a header for the playing course, the "选课" section header, then
     * every other course. It also sets the video source when its url changes and restarts
     * progress reporting. A null or empty list returns early and leaves the screen unchanged.
     */
    void update() {
        if (courseBeanList == null || courseBeanList.size() <= 0)
            return;
        List<MListView.MItem> items = new ArrayList<>();
        if (playCourse == null) {
            // With no course passed in, the first course of the list becomes the one playing.
            playCourse = courseBeanList.get(0);
        }
        if (playCourse != null) {
            SeriesDetailHeaderHolder.Wapper headerWapper = new SeriesDetailHeaderHolder.Wapper(playCourse);
            items.add(headerWapper);
        }

        if (courseBeanList != null && courseBeanList.size() > 0) {
            SimpleSegmentHeaderHolder2.SegmentHeader headerData = new SimpleSegmentHeaderHolder2.SegmentHeader();
            headerData.title = "选课";
            SimpleSegmentHeaderHolder2.Wapper headerWapper = new SimpleSegmentHeaderHolder2.Wapper(headerData);
            items.add(headerWapper);

            for (int i = 0; i < courseBeanList.size(); ++i) {
                CourseBean cur = courseBeanList.get(i);
                if (playCourse != null) {
                    // Matching is by courseId, so playCourse is replaced by the instance from the
                    // freshly loaded list, and that instance is what the click listener's identity
                    // check compares against.
                    if (playCourse.courseId == cur.courseId) {
                        // 正在播放的课程不加入选课列表
                        cur.isPlaying = true;
                        playCourse = cur;
                        continue;
                    } else {
                        cur.isPlaying = false;
                    }
                }
                CourseItemHolder.Wapper wapper = new CourseItemHolder.Wapper(cur);
                // Tapping another course makes it playCourse and rebuilds the list, which moves it
                // into the header and loads its video.
                wapper.listener = (CourseBean data1) -> {
                    // Reference comparison; it works because playCourse was swapped for the list's
                    // own instance above.
                    if (playCourse == data1)
                        return;
                    playCourse = data1;
                    update();
                };
                items.add(wapper);
            }


            // playCourse is non-null here, since the list is non-empty and its first entry was
            // taken when none was set.
            String videoUrl = playCourse.videoUrl;
            // Replaced on each update; onPrepared starts playback as soon as the source is ready.
            videoView.setListener(new XVideoPlayerListener() {
                @Override
                public void onPrepared(XVideoPlayer mp) {
                    videoView.start();
                }

                @Override
                public void onCompletion(XVideoPlayer mp) {

                }

                @Override
                public void onSurfaceViewSizeChanged(XVideoPlayer mp, int surfaceWidth, int surfaceHeight) {

                }

                @Override
                public void onVideoSizeChanged(XVideoPlayer mp, int videoWidth, int videoHeight) {

                }
            });
            // The source is set only when its url changes; any pending progress task is then
            // removed before a new one is posted. Repeated update() calls therefore keep a single
            // loop, and the first report comes 2 s later.
            if (!TextUtils.equals(videoUrl, loadedVideoUrl)) {
                loadedVideoUrl = videoUrl;
                videoView.setDataSource(videoUrl);
            }

            //播放进度提交
            handler.removeCallbacks(runnable);
            //开启运行.
            handler.postDelayed(runnable, 2000);
        }

        // Items always hold the header, the section header and the non-playing courses, in that
        // order.
        adapter.setListData(items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止运行
        handler.removeCallbacks(runnable);
    }

    /**
     * Portrait layout params of the video container, saved on entering landscape and restored on
     * returning to portrait.
     */
    ViewGroup.LayoutParams mVideoViewLayoutParams;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Values 1 and 3 are Surface.ROTATION_90 and ROTATION_270, and 0 is ROTATION_0;
        // ROTATION_180 (2) matches neither branch, so nothing changes for it.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
//切换成横屏
        if (rotation == 1 || rotation == 3) {
            // Saved before being replaced so the portrait branch can put the original params back.
            mVideoViewLayoutParams = voidelayout.getLayoutParams();
            //全屏用来装视频的容器
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            //添加position规则,贴齐父容器四边
            vp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            vp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            vp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            vp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            //全屏状态下,这里需要把videoview的长宽全部设置为处于父容器
            voidelayout.setLayoutParams(vp);
            //隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mediaController.showExtend(false);
        }
        //切换成竖屏
        else if (rotation == 0) {
            //显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //恢复视频容器原来的布局参数
            if (mVideoViewLayoutParams != null) {
                voidelayout.setLayoutParams(mVideoViewLayoutParams);
            }
            mediaController.showExtend(true);
        }

    }

    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // In landscape, back first returns to portrait instead of leaving the screen.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Resetting to UNSPECIFIED right after forcing portrait lets the device sensor control
            // orientation again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
