/*
 * Plays one video from a URL passed in the Intent, starting it once prepared and restarting it
 * from the beginning when it ends. The media controller's zoom button flips the requested
 * orientation, and onConfigurationChanged then swaps the video container between its saved layout
 * and a full-parent, fullscreen layout. The close button just finishes, while the optional next
 * button finishes with RESULT_OK.
 */
package com.brimelin.photo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brimelin.R;
import com.brimelin.common.views.BaseFullActivity;
import com.xx.xvideoplayer.XMediaController;
import com.xx.xvideoplayer.XVideoPlayer;
import com.xx.xvideoplayer.XVideoPlayerListener;

/**
 * 播放视频
 */
public class MVideoActivity extends BaseFullActivity {
    XVideoPlayer videoView;
    XMediaController mediaController;
    RelativeLayout voidelayout;
    ViewGroup.LayoutParams mVideoViewLayoutParams;
    View nextView;

    /**
     * 播放视频入口
     *
     * @param context
     * @param isNext   true 需要显示下一步 ，false为只是播放视频
     * @param videoUrl 视频地址
     * @return
     */
    public static Intent buildIntent(Context context, boolean isNext, String videoUrl) {
        Intent intent = new Intent(context, MVideoActivity.class);
        intent.putExtra("videoSrc", videoUrl);
        intent.putExtra("needNext", isNext);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取视频地址
        Intent intent = getIntent();
        String videoSrc = intent.getStringExtra("videoSrc");
        // Read with a default of false, so an Intent built without this extra shows no next
        // button.
        boolean needNext = getIntent().getBooleanExtra("needNext", false);

        setContentView(R.layout.activity_video);
        videoView = findViewById(R.id.id_video);
        voidelayout = findViewById(R.id.id_video_layout);
        mediaController = new XMediaController(this);
        videoView.setMediaController(mediaController);
        nextView = findViewById(R.id.id_next);
        if (needNext) {
            nextView.setVisibility(View.VISIBLE);
        } else {
            nextView.setVisibility(View.GONE);
        }

        //全屏按钮的点击事件由MediaController提供，在横竖屏之间切换
        mediaController.setZoomListener(() -> {
            // Decides from the current configuration: portrait requests landscape, anything else
            // requests portrait; the layout change follows in onConfigurationChanged.
            if (MVideoActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        });

        videoView.setDataSource(videoSrc);
        videoView.setListener(new XVideoPlayerListener() {
            @Override
            public void onSurfaceViewSizeChanged(XVideoPlayer nplayer, int width, int height) {

            }

            @Override
            public void onVideoSizeChanged(XVideoPlayer nplayer, int width, int height) {

            }

            @Override
            public void onPrepared(XVideoPlayer nplayer) {
                // Playback starts as soon as the source is prepared, with no user action.
                videoView.start();
            }

            @Override
            public void onCompletion(XVideoPlayer nplayer) {
                //播放结束后从头循环播放
                videoView.seekTo(0);
                // Seeking to 0 and starting again makes playback loop until the screen closes.
                videoView.start();
            }
        });
        // The controller's extended part starts hidden; only a return to rotation 0 in
        // onConfigurationChanged shows it.
        mediaController.showExtend(false);

        findViewById(R.id.id_close).setOnClickListener(view -> {
            finish();
        });

        nextView.setOnClickListener(view -> {
            // Only this button sets RESULT_OK; closing any other way leaves the default canceled
            // result.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only when the activity handles orientation changes itself; otherwise the
        // screen is rebuilt and onCreate runs again. Rotations 90 and 270 go fullscreen, 0
        // restores the layout, and 180 changes nothing.
        super.onConfigurationChanged(newConfig);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                /**
                 * 横屏情况下
                 */

                mVideoViewLayoutParams = voidelayout.getLayoutParams();
                // The container's current params are kept first so the return to portrait can
                // restore them; the new params pin all four edges to the parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                voidelayout.setLayoutParams(layoutParams);

                //进入全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                mediaController.showExtend(false);


                break;
            case Surface.ROTATION_0:
                /**
                 * 竖屏情况下
                 */

                //退出全屏

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Null when no landscape switch has happened yet, in which case the current layout
                // is left alone.
                if (null != mVideoViewLayoutParams) {
                    voidelayout.setLayoutParams(mVideoViewLayoutParams);
                }

                mediaController.showExtend(true);
                break;
            default:
                break;
        }


    }


}
