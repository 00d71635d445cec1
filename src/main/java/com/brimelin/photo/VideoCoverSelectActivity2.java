/*
 * Lets the user choose a cover frame from a video and returns the saved image's path as this
 * screen's result. The player is prepared and paused, CoverProgressView seeks it, and for videos
 * narrower than 3:4 the crop view appears so an area can be chosen. On confirm, publish() grabs
 * the frame at the player's position, crops it by mapping the crop view's rectangle into bitmap
 * pixels, writes a JPEG under brimelin/temp/cover and returns it as "coverPath". createCoverFile()
 * does the same for the first frame without any screen.
 */
package com.brimelin.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.brimelin.R;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.StringUtils;
import com.xx.xutils.views.XCropView;
import com.xx.xvideoplayer.XVideoPlayer;
import com.xx.xvideoplayer.XVideoPlayerListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoCoverSelectActivity2 extends BaseFullActivity {

    XVideoPlayer videoPlayer;
    MCustomDrawable customDrawable;
    String mVideoFilePath = "";
    CoverProgressView coverProgressView;
    XCropView cropView;

    public static Intent buildIntent(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoCoverSelectActivity2.class);
        intent.putExtra("videoSrc", videoPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoFilePath = getIntent().getStringExtra("videoSrc");

        setContentView(R.layout.dialog_video_cover_select);


        findViewById(R.id.id_close).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.id_ok).setOnClickListener(v -> {
            publish();
        });


        this.videoPlayer = (XVideoPlayer) findViewById(R.id.id_cover_video);
        this.videoPlayer.setListener(new XVideoPlayerListener() {

            @Override
            public void onPrepared(XVideoPlayer xVideoPlayer) {
                // Starting and then pausing leaves the player paused as soon as it is ready, so
                // seeks from the progress bar move it without playback.
                xVideoPlayer.start();
                xVideoPlayer.pause();
            }

            @Override
            public void onSurfaceViewSizeChanged(XVideoPlayer xVideoPlayer, int width, int height) {
                // w is the surface's width over its height; only below 0.75 is the crop view
                // shown. E.g. a 540x1200 surface gives 0.45, and in a 1080x1800 player left = 270,
                // right = 810, top = 900 - 675 = 225, bottom = 1575.
                float w = (float) width / height;
                float r = 0.75f;

                if (w < r) {
                    int parentWidth = VideoCoverSelectActivity2.this.videoPlayer.getWidth();
                    int parentHeight = VideoCoverSelectActivity2.this.videoPlayer.getHeight();

                    // Before layout the player reports zero width, so the crop view keeps its
                    // current visibility.
                    if (parentWidth == 0) {
                        return;
                    }

                    int left = parentWidth / 2 - width / 2;
                    int center = parentHeight / 2;
                    int top = center - (int) (parentHeight * 0.75f) / 2;
                    int right = parentWidth / 2 + width / 2;
                    int bottom = center + (int) (parentHeight * 0.75f) / 2;

                    // The boundary spans the video's width and the whole player height; the area
                    // starts inside it at three quarters of the player height.
                    VideoCoverSelectActivity2.this.cropView.setBoundary(left, 0, right, parentHeight);
                    VideoCoverSelectActivity2.this.cropView.setArea(left, top, right, bottom);
                    VideoCoverSelectActivity2.this.cropView.setRatio(0.75f);
                    VideoCoverSelectActivity2.this.cropView.setVisibility(View.VISIBLE);
                } else {
                    VideoCoverSelectActivity2.this.cropView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompletion(XVideoPlayer xVideoPlayer) {

            }

            @Override
            public void onVideoSizeChanged(XVideoPlayer xVideoPlayer, int width, int height) {

            }
        });
        this.videoPlayer.setDataSource(this.mVideoFilePath);

        this.coverProgressView = (CoverProgressView) findViewById(R.id.id_progress);
        this.coverProgressView.setVideoSource(mVideoFilePath);
        this.coverProgressView.setListener(p -> {
            // The bar's value is scaled by the duration in milliseconds, e.g. 0.5 of 8000 ms seeks
            // to 4000 ms.
            int progress = (int) (p * (float) VideoCoverSelectActivity2.this.videoPlayer.getDuration());
            VideoCoverSelectActivity2.this.videoPlayer.seekTo(progress);
        });

        this.cropView = (XCropView) findViewById(R.id.id_cover_mask);
        // Stays hidden until the surface-size callback finds the video narrow enough to need
        // cropping.
        this.cropView.setVisibility(View.GONE);

    }


    void publish() {

        // The position is in milliseconds while getFrameAtTime takes microseconds, hence the
        // factor 1000L; OPTION_CLOSEST asks for the frame nearest that time rather than the
        // nearest key frame.
        int currentPosition = VideoCoverSelectActivity2.this.videoPlayer.getCurrentPosition();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(mVideoFilePath);
            bitmap = retriever.getFrameAtTime(currentPosition * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (cropView.getVisibility() == View.VISIBLE) {
            int l = cropView.getLeftPoint();
            int t = cropView.getTopPoint();
            int r = cropView.getRightPoint();
            int b = cropView.getBottomPoint();

            int ab = cropView.getLeftPointB();
            int tb = cropView.getTopPointB();
            int rb = cropView.getRightPointB();
            int bb = cropView.getBottomPointB();

            float x = (float) bitmap.getWidth();
            float y = (float) bitmap.getHeight();
            // Each edge is taken as a fraction of the boundary and scaled to the bitmap. E.g.
            // boundary top 0 and bottom 1800, area top 225 and bottom 1575, bitmap height 1600:
            // cropY = 225 / 1800 * 1600 = 200 and cropH = 1350 / 1800 * 1600 = 1200.
            int cropX = (int) (((float) (l - ab)) / (rb - ab) * x);
            int cropY = (int) (((float) (t - tb)) / (bb - tb) * y);
            int cropW = (int) (((float) (r - l)) / (rb - ab) * x);
            int cropH = (int) (((float) (b - t)) / (bb - tb) * y);
            bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropW, cropH, null, false);
        }

        // Covers go to brimelin/temp/cover on external storage. The directory is created on first
        // use.
        String dirStr = Environment.getExternalStorageDirectory() + "/brimelin/temp/cover/";
        File dir = new File(dirStr);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond time keeps names apart; the "-x" suffix marks a frame picked here, "-d"
        // one made by createCoverFile.
        String filename = System.currentTimeMillis() + "-x.jpg";
        String pathStr = dirStr + filename;

        saveBitmap2File(bitmap, pathStr);

        Intent intent = new Intent();
        intent.putExtra("coverPath", pathStr);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the saved cover's path, or null when any step throws, e.g. for an unreadable video.
     */
    public static String createCoverFile(String mVideoFilePath) {
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                retr.setDataSource(mVideoFilePath);
                retr.getFrameAtTime();

                long duration = Long.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                int currentPosition = 0;
                // Position 0 asks for the frame closest to the video's start.
                bitmap = retr.getFrameAtTime(currentPosition * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            } finally {
                retr.release();
            }

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float k1 = w * 1.0f / h;

            //视频截图宽高比小于0.75时，上下居中裁剪至0.75
            if (k1 < 0.75f) {
                // E.g. 720x1280 gives 0.5625, so nh = 960 and the crop starts at 640 - 480 = 160,
                // keeping 720x960; wider frames are kept whole.
                int nh = (int) (w / 0.75f);
                bitmap = Bitmap.createBitmap(bitmap, 0, h / 2 - nh / 2, w, nh, null, false);
            }
            String dirStr = Environment.getExternalStorageDirectory() + "/brimelin/temp/cover/";
            File dir = new File(dirStr);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filename = System.currentTimeMillis() + "-d.jpg";
            String pathStr = dirStr + filename;

            saveBitmap2File(bitmap, pathStr);
            return pathStr;
        } catch (Exception e) {
            LogUtils.e("FileUtils   getVideoThumb Exception e=" + LogUtils.getStackTrace(e));
        }
        return null;
    }

    /**
     * JPEG at quality 60, replacing any existing file; I/O errors are printed, not thrown.
     */
    public static void saveBitmap2File(Bitmap bitmap, String pathStr) {
        File file = new File(pathStr);
        boolean exists = file.exists();
        try (FileOutputStream fos = new FileOutputStream(pathStr)) {
            int quality = 60;
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * False for a blank path or for one naming a directory.
     */
    public static boolean isFileExist(String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return (file.exists() && file.isFile());
    }


}
