/*
 * Plays a recorded video in a looping surface and lets the user pick a cover image before moving
 * on to the release screen. onCreate reads the file path from the intent and sizes the surface.
 * init then either builds the player, toolbar, seek bar, cover list, server request and
 * first-frame thumbnail, or finishes the activity when the file is absent or under 10 bytes. The
 * play button drives a three-state machine (stop, playing, pause), and a repeating timer task
 * tracks it by advancing a millisecond counter shown in the start label and seek bar. Cover
 * candidates from the video frame, the camera, the gallery event and the server share one list
 * shown in a horizontal RecyclerView, and selectedImage records the choice, shows it in the head
 * image and refreshes the list.
 */
package com.brimelin.main.release.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.event.SelecetPhotoComplete;
import com.brimelin.main.release.ReleasVideoActivity;
import com.brimelin.main.release.audio.audiohelper.MediaPlayerHelper;
import com.brimelin.model.ImageViewSrcType;
import com.brimelin.model.ReleaseCoverModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.photo.imagephoto.Imagephotohelper.Bimp;
import com.brimelin.photo.imagephoto.Imagephotohelper.PhotoUtils;
import com.brimelin.utils.BitmapUtils;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class VideoPlayActivity_Back extends BaseToolBarActivity {
    /**
     * Intent extra key under which the caller passes the video file path read in onCreate.
     */
    public static String VIDEOFILEPATH = "VideoFilePth";
    public static String AUDIO_PATH = "AUDIO_PATH";
    @BindView(R.id.play_surfaceV)
    SurfaceView playSurfaceV;
    @BindView(R.id.head_image_iv)
    ImageView headImageiv;
    @BindView(R.id.audio_contro_iv)
    ImageView audioControIv;
    @BindView(R.id.time_start_tv)
    TextView timeStartTv;
    @BindView(R.id.seekbar_sb)
    SeekBar seekbarSb;
    @BindView(R.id.time_end_tv)
    TextView timeEndTv;
    @BindView(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;
    @BindView(R.id.camera_iv)
    ImageView cameraIv;
    String mVideoFilePath = "";

    MediaPlayerHelper mMediaPlayerHelper;
    private final int playStatus_stop = 0x00;
    private final int playStatus_playing = 0x01;
    private final int playStatus_pause = 0x02;
    /**
     * Playback state read by audioControIv; stopAudio returns it to stop, so the next tap goes
     * through playVideo again.
     */
    private int playStatus = playStatus_stop;

    private Timer mTimer;
    /**
     * Elapsed playback in milliseconds as shown on screen; each timer tick adds 1000, and seekTo
     * and startVideoFromPause reset it from real positions.
     */
    private long progress = 0;
    /**
     * True while the user drags the seek bar, so the timer task stops overwriting the thumb.
     */
    private boolean onStartTrackingTouch = false;
    /**
     * Video length in ms, starting at 1 and kept at least 1 by initAudioDuration so the tick
     * comparison always has a positive bound.
     */
    private long audioDuration = 1;
    /**
     * Index 0 is the icon shown when stopped or paused; index 1 is shown while playing.
     */
    private int[] conterImageIdArray = {R.mipmap.play, R.drawable.transe};
    private MyTimerTask mMyTimerTask;
    /**
     * Cover candidates in display order: local images are inserted at index 0, server URLs are
     * appended at the end.
     */
    private List<ImageViewSrcType> mReleaseCoverDatas = new ArrayList<>();
    private RecycleViewAdapter mRecycleViewAdapter;
    private ImageViewSrcType mSelectImageViewSrcType;
    /**
     * Bound to the thread that creates the activity, and used by selectedImage to defer the head
     * image update.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_activity);
        ButterKnife.bind(this);
        setApiTag("REQUEST_TAG_VIDEOPLAYACTIVITY");
        startEventBus();
        mVideoFilePath = getIntent().getStringExtra(VIDEOFILEPATH);
        initSurfaceView();
        init();
    }

    private void initSurfaceView() {
        int displayWidth = DeviceUtils.getDisplayWidth();
        // The float cast keeps the ratio from truncating before the multiply; if the constants
        // were 720 and 1280, a 1080-pixel-wide display would give 1080 × 0.5625 = 607 pixels.
        int height = (int) (displayWidth * ((float) Constants.Video_Width / Constants.Video_Height));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playSurfaceV.getLayoutParams();
        layoutParams.width = displayWidth;
        layoutParams.height = height;
        playSurfaceV.setLayoutParams(layoutParams);
    }

    private void init() {
        // When this fails, nothing below is created, and the null checks in stopAudio, onPause and
        // onDestroy cover the unset player and timer.
        if (FileUtils.isFileExist(mVideoFilePath) && new File(mVideoFilePath).length() >= 10) {//播放文件不存在或者文件太小
            mMediaPlayerHelper = new MediaPlayerHelper(mVideoFilePath);
            mTimer = new Timer();
            initToolBar();
            initView();
            // Must run before the next two calls, since both can reach selectedImage, which
            // notifies the adapter.
            initRecyclerview();
            sendGetReleaseCoverForAudio();
            // The frame is inserted at index 0, so it stays ahead of the URLs the server response
            // appends.
            addVideoThumbImage();
        } else {
            LogUtils.e("VideoPlayActivity   init  播放文件不存在   ");
            finish();
            return;
        }
    }

    private void initToolBar() {
        initToolBarLeft();
        setToolBarRight("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings are sent on when no cover was ever selected.
                String imageType = "";
                String imageSrc = "";
                if (mSelectImageViewSrcType != null) {
                    imageType = mSelectImageViewSrcType.getType();
                    imageSrc = mSelectImageViewSrcType.getImageSrcByType(imageType);
                }
                // Passes the cover type, its source for that type and the video path to the
                // release screen, then finishes this one.
                StartActivityUtils.startActivityWithParamsAndFinish(getActivity(), ReleasVideoActivity.class, ReleasVideoActivity.IMAGE_TYPE, imageType, ReleasVideoActivity.IMAGE_SRC, imageSrc, ReleasVideoActivity.VIDEOFILEPATH, mVideoFilePath);
            }
        });
    }

    private void initView() {
        seekbarSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onStartTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onStartTrackingTouch = false;
                // Seek bar units are whole seconds, so they are scaled to milliseconds: thumb 12
                // seeks to 12000.
                seekTo(seekbarSb.getProgress() * 1000);
            }
        });

    }

    /**
     * Needs a prepared player, so it runs only from onPrepared. A 0 length becomes 1 ms; the max
     * is in whole seconds, so 95500 ms gives 95.
     */
    private void initAudioDuration() {
        audioDuration = mMediaPlayerHelper.getDuration();
        if (audioDuration == 0) {
            audioDuration = 1;
        }
        seekbarSb.setMax((int) (audioDuration / 1000));
        String timeEnd = DateUtils.formatMinuteSecondsTime(audioDuration);
        timeEndTv.setText(timeEnd);
    }

    @OnClick(R.id.camera_iv)
    public void cameraIv() {
        // The capture path is stamped with the current time in ms so each shot gets a new file;
        // the object is kept for onActivityResult and the camera permission callback.
        mImageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", FileUtils.getBitmapSavaPath(System.currentTimeMillis() + "photo.jpg"));
        PhotoUtils.showPhotoDialog(getActivity(), mImageViewSrcType.getPath());
    }

    @OnClick(R.id.audio_contro_iv)
    public void audioControIv() {
        // Taps cycle stop to playing, playing to pause, and pause back to playing.
        switch (playStatus) {
            case playStatus_stop:
                // If the permission is missing, a request is raised and play waits;
                // onRequestPermissionsResult calls playVideo once it is granted.
                if (!Utils.checkAndRequestSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Constants.requestPermissionCode_READ_EXTERNAL_STORAGE)) {//权限
                    return;
                }
                playVideo();
                break;
            case playStatus_playing:
                pauseVideo();
                break;
            case playStatus_pause:
                startVideoFromPause();
                break;
        }
    }

    private void playVideo() {
        audioControIv.setImageResource(conterImageIdArray[1]);
        // The state switches to playing at once, before preparation finishes, so a second tap
        // meanwhile pauses.
        playStatus = playStatus_playing;
        progress = 0;
        seekbarSb.setProgress((int) progress);
        timeStartTv.setText("00:00");
        mMediaPlayerHelper.playVideo(playSurfaceV.getHolder(), new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps playback from ending, so the counter wrap in MyTimerTask is the
                // only end-of-video handling.
                mMediaPlayerHelper.setLooping(true);
                mMediaPlayerHelper.start();
                // onPrepared may run off the UI thread, so view changes are posted there; hiding
                // the head image reveals the surface.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        headImageiv.setVisibility(View.GONE);
                        initAudioDuration();
                    }
                });
                // Ticking starts only after preparation, and the first tick comes one second
                // later.
                startProgressUpdate();

            }
        });

    }


    private void pauseVideo() {
        audioControIv.setImageResource(conterImageIdArray[0]);
        playStatus = playStatus_pause;
        mMediaPlayerHelper.pause();
        // Cancelling the task freezes the counter at the paused value.
        stopProgressUpdate();
    }

    private void stopAudio() {
        audioControIv.setImageResource(conterImageIdArray[0]);
        playStatus = playStatus_stop;
        // Also reached from onPause and onDestroy after an early finish, hence the null guard;
        // progress is left as is because playVideo resets it.
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.stop();
        }
        stopProgressUpdate();
    }

    private void startVideoFromPause() {
        audioControIv.setImageResource(conterImageIdArray[1]);
        playStatus = playStatus_playing;
        mMediaPlayerHelper.start();
        // The counter restarts from the player's actual position rather than the last tick's
        // whole-second estimate.
        progress = mMediaPlayerHelper.getCurrentPosition();
        startProgressUpdate();
    }


    private void seekTo(int duration) {
        // The counter is set too, so the next tick continues from the sought position.
        progress = duration;
        mMediaPlayerHelper.seekTo((int) progress);
    }

    /**
     * A cancelled java.util.TimerTask cannot be scheduled again, so any running task is cancelled
     * and a new one is put on the shared mTimer with a 1 s delay and a 1 s period.
     */
    private void startProgressUpdate() {
        if (mMyTimerTask != null) {
            mMyTimerTask.cancel();
        }
        mMyTimerTask = new MyTimerTask();
        mTimer.schedule(mMyTimerTask, 1000, 1000);
    }


    /**
     * Runs on the Timer thread and moves each tick to the UI thread. The counter is estimated by
     * adding 1000 ms, and once it reaches the length, as happens when looping restarts, it is
     * replaced by the player's position. For a 5000 ms video the ticks give 1000 to 4000, then
     * 5000 hits the bound and the real position (say 120 after the wrap) is used, so the next tick
     * gives 1120.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!onStartTrackingTouch) {
                        progress += 1000;
                        if (progress >= audioDuration) {
                            progress = mMediaPlayerHelper.getCurrentPosition();
                        }
                        String timeStart = DateUtils.formatMinuteSecondsTime(progress);
                        timeStartTv.setText(timeStart);
                        seekbarSb.setProgress((int) (progress / 1000));
                    }
                }
            });
        }
    }

    /**
     * 停止进度条更新
     */
    private void stopProgressUpdate() {
        if (mMyTimerTask != null) {
            mMyTimerTask.cancel();
        }
    }

    @Override
    protected void onPause() {
        // The helper's onDestroy runs whenever the activity leaves the foreground, and the stopped
        // state makes the next tap prepare playback again.
        super.onPause();
        stopAudio();
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAudio();
        // Cancelling the shared Timer ends its thread; it is null when init finished early.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.onDestroy();
        }
    }


    /**
     * Pending camera target, set by cameraIv and read when the capture result or the camera
     * permission returns; the gallery handler also reassigns it.
     */
    private ImageViewSrcType mImageViewSrcType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PhotoUtils.PHOTOGRAPHREQUESTCODE && resultCode == RESULT_OK) {
            // A camera shot arrives without a bitmap. A downsized copy is loaded from the path and
            // saved as a jpg, with the file name prefixed by the current wall-clock time in ms.
            if (mImageViewSrcType.getBitmap() == null) {
                Bitmap bitmap = BitmapUtils.revitionImageSize(mImageViewSrcType.getPath());
                String bitmapSavaPath = FileUtils.getBitmapSavaPath(System.currentTimeMillis() + "head.jpg");
                BitmapUtils.saveBitmap(bitmap, bitmapSavaPath);
                mImageViewSrcType.setBitmap(bitmap);
                mImageViewSrcType.setBitmapPath(bitmapSavaPath);
            }
            // The new photo goes first in the list and becomes the selection.
            mReleaseCoverDatas.add(0, mImageViewSrcType);
            selectedImage(mReleaseCoverDatas.get(0));
        }
    }

    /**
     * 相册回调
     *
     * @param selecetPhotoComplete
     */
    public void onEventMainThread(SelecetPhotoComplete selecetPhotoComplete) {
        int sizeN = Bimp.bmp.size();
        // Each picked photo is inserted at index 0 in turn, so the last one picked ends up first
        // and is selected.
        for (int i = 0; i < Bimp.bmp.size(); i++) {
            mImageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", Bimp.bmp.get(i).path, Bimp.bmp.get(i).bitmap);
            mReleaseCoverDatas.add(0, mImageViewSrcType);
        }
        selectedImage(mReleaseCoverDatas.get(0));
        mRecycleViewAdapter.notifyDataSetChanged();
        // The shared Bimp selection is cleared and its max set to 0 after copying, so the next
        // gallery pick starts empty.
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    /**
     * 初始化recycleview
     */
    private void initRecyclerview() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal, so the covers form one scrolling row under the player.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(manager);
        mRecycleViewAdapter = new RecycleViewAdapter();
        recyclerviewRv.setAdapter(mRecycleViewAdapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        recyclerviewRv.measure(0, 0);
    }

    /**
     * 添加视频的第一帧图片到选择头像中
     */
    private void addVideoThumbImage() {
        // If no frame can be read, no thumbnail is added and nothing is selected here.
        Bitmap videoThumb = FileUtils.getVideoThumb(mVideoFilePath);
        if (videoThumb == null) {
            return;
        }
        String bitmapSavaPath = FileUtils.getBitmapSavaPath(videoThumb);
        ImageViewSrcType imageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", bitmapSavaPath, videoThumb);
        mReleaseCoverDatas.add(0, imageViewSrcType);
        selectedImage(imageViewSrcType);
    }

    /**
     * The head image update is posted to mHandler, so it runs on a later loop pass and reads
     * mSelectImageViewSrcType then; a newer call made before it runs wins. Highlighting depends on
     * the item's id matching its position, which onBindViewHolder assigns.
     */
    private void selectedImage(ImageViewSrcType imageViewSrcType) {
        mSelectImageViewSrcType = imageViewSrcType;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageViewUtils.setImageViewForImageViewType(headImageiv, mSelectImageViewSrcType);
            }
        });
        mRecycleViewAdapter.notifyDataSetChanged();
    }

    class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

        @Override
        public RecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.audio_head_item, parent, false);
            RecycleViewAdapter.MyViewHolder holder = new RecycleViewAdapter.MyViewHolder(
                    view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecycleViewAdapter.MyViewHolder holder, final int position) {
            // Compares against the selected item's id, which is the position it had at its last
            // bind, and the check runs before this item's id is updated.
            if (position == mSelectImageViewSrcType.getId()) {
                holder.selectBg.setVisibility(View.VISIBLE);
            } else {
                holder.selectBg.setVisibility(View.INVISIBLE);
            }
            ImageViewSrcType imageViewSrcType = mReleaseCoverDatas.get(position);
            imageViewSrcType.setId(position);
            // The view's tag carries the bound item, so a click selects whatever this view
            // currently shows.
            holder.imageView.setTag(imageViewSrcType);
            ImageViewUtils.setImageViewForImageViewType(holder.imageView, imageViewSrcType);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewSrcType imageViewSrcType = (ImageViewSrcType) v.getTag();
                    selectedImage(imageViewSrcType);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mReleaseCoverDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView selectBg;

            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.image_iv);
                selectBg = view.findViewById(R.id.selectbg);
            }
        }


    }

    private void sendGetReleaseCoverForAudio() {
        // Requests cover images under this activity's API tag, so the request is grouped with its
        // other calls.
        ApiUtils.sendGetReleaseCoverForAudio(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                super.onResponseSuccess(jsonObject);
                ReleaseCoverModel releaseCoverModel = ReleaseCoverModel.pareseObject(jsonObject, ReleaseCoverModel.class);
                if (releaseCoverModel != null && releaseCoverModel.getResult() != null) {
                    // Server covers are appended after any local images. The first list item,
                    // which is the video frame when one was added, is then selected. If the list
                    // is still empty, nothing is selected.
                    for (String s : releaseCoverModel.getResult()) {
                        ImageViewSrcType imageViewSrcTypeTemp = new ImageViewSrcType("TYPE_URL", s);
                        mReleaseCoverDatas.add(imageViewSrcTypeTemp);
                    }
                    if (!mReleaseCoverDatas.isEmpty()) {
                        ImageViewSrcType imageViewSrcType = mReleaseCoverDatas.get(0);
                        // Setting id 0 lets the first item be highlighted even before it has been
                        // bound.
                        imageViewSrcType.setId(0);
                        selectedImage(imageViewSrcType);
                    }
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the action that asked for permission: a storage grant starts playVideo, and a
        // camera grant opens the camera; a denial shows a toast.
        if (requestCode == Constants.requestPermissionCode_READ_EXTERNAL_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playVideo();
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else if (requestCode == Constants.requestPermissionCode_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the path prepared in cameraIv, so that must have run first.
                PhotoUtils.getPictureFormPhotograph(activity, PhotoUtils.PHOTOGRAPHREQUESTCODE, mImageViewSrcType.getPath());
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

}
