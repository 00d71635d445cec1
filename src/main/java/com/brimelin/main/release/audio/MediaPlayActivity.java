/*
 * Plays back the recorded audio file from a fixed path. A play/pause control, a seek bar and
 * elapsed and total time labels are kept in step by a one-second timer, and a head image rotates
 * while audio plays. A horizontal list of cover images, filled from a server request, camera
 * captures and picked photos, lets the user choose the image the head view shows. The playStatus
 * field decides what the control button does: stop starts playback after a storage permission
 * check, playing pauses, and pause resumes. The toolbar's next action passes the selected image's
 * type and source to the release screen and closes this one.
 */
package com.brimelin.main.release.audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.event.SelecetPhotoComplete;
import com.brimelin.main.release.ReleasAudioActivity;
import com.brimelin.main.release.audio.audiohelper.MediaPlayerHelper;
import com.brimelin.model.ImageViewSrcType;
import com.brimelin.model.ReleaseCoverModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.photo.imagephoto.Imagephotohelper.Bimp;
import com.brimelin.photo.imagephoto.Imagephotohelper.PhotoUtils;
import com.brimelin.utils.AnimatorUtils;
import com.brimelin.utils.BitmapUtils;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MediaPlayActivity extends BaseToolBarActivity {

    @BindView(R.id.head_image_civ)
    CircleImageView headImageCiv;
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
    private SurfaceHolder surfaceHolder;
    String mMediaPath = "";
    MediaPlayerHelper mMediaPlayerHelper;
    private ImageViewSrcType mImageViewSrcType;
    /**
     * Playback states held in playStatus; audioControIv switches on them to pick the action for a
     * tap.
     */
    private final int playStatus_stop = 0;
    private final int playStatus_playing = 1;
    private final int playStatus_pause = 2;
    private int playStatus = playStatus_stop;
    /**
     * Elapsed position in milliseconds shown in the start label; the timer advances it in 1000 ms
     * steps, and seek, resume and wrap-around set it again from the player.
     */
    private long progress = 0;
    /**
     * True while the user drags the seek bar, so timer ticks do not move the thumb under the
     * finger.
     */
    private boolean onStartTrackingTouch = false;
    private Timer mTimer;
    private MyTimerTask mMyTimerTask;
    /**
     * Total length in milliseconds; starts at 1 and is stored as 1 rather than 0 when the player
     * reports zero.
     */
    private long audioDuration = 1;
    /**
     * Control button images: index 1 is shown while playing, index 0 in every other state.
     */
    private int[] conterImageIdArray = new int[]{R.mipmap.play, R.mipmap.suspend};
    /**
     * Cover choices shown in the list; new entries go in at index 0, so the newest is first.
     */
    private List<ImageViewSrcType> mReleaseCoverDatas = new ArrayList<>();
    private RecycleViewAdapter mRecycleViewAdapter;
    private ObjectAnimator mObjectAnimator;
    /**
     * Duration of one full 360-degree turn of the head image, in milliseconds.
     */
    private long animoTime = 5000;
    private Handler mHandler = new Handler();
    /**
     * Angle the next rotation starts from; it is updated on every animation frame.
     */
    private float animoStartAngle = 0f;
    /**
     * Image shown in the head view and handed to the release screen; null until something is
     * selected.
     */
    private ImageViewSrcType mSelectImageViewSrcType;
    public static String AUDIO_PATH = "AUDIO_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediaplay_activity);
        // Fields must be bound before init touches the views.
        ButterKnife.bind(this);
        setApiTag("REQUEST_TAG_MEDIAPLAYACTIVITY");
        startEventBus();
        init();
    }

    /**
     * Advances the displayed playback position once per second unless the user is dragging the seek bar.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Timer runs its tasks on a background thread, so the view updates are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!onStartTrackingTouch) {
                        progress += 1000;
                        // Once the counted position reaches the length, the looping player has
                        // wrapped, so the count is reset from its real position.
                        if (progress >= audioDuration) {
                            progress = mMediaPlayerHelper.getCurrentPosition();
                        }
                        timeStartTv.setText(DateUtils.formatMinuteSecondsTime(progress));
                        // The seek bar counts whole seconds: a progress of 65000 puts the thumb at
                        // 65.
                        seekbarSb.setProgress((int) (progress / 1000));
                    }
                }
            });

        }
    }

    private void init() {
        mMediaPath = FileUtils.getRecordAudioFilePath();
        boolean fileIsExist = FileUtils.isFileExist(mMediaPath);
        // Without the recording the screen closes before the player, timer or views are set up;
        // the later lifecycle callbacks check for those null fields.
        if (!fileIsExist) {
            ToastUtils.shortToast("播放文件不存在");
            finish();
            return;
        }

        mMediaPlayerHelper = new MediaPlayerHelper(mMediaPath);
        mTimer = new Timer();
        initToolBar();
        initView();
        initRecyclerview();
        // The adapter must exist before this request, because the response handler notifies it.
        sendGetReleaseCoverForAudio();
    }

    private void initToolBar() {
        initToolBarLeft();
        setToolBarRight("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageType = "";
                String imageSrc = "";
                // With no selection both extras are passed as empty strings.
                if (mSelectImageViewSrcType != null) {
                    imageType = mSelectImageViewSrcType.getType();
                    imageSrc = mSelectImageViewSrcType.getImageSrcByType(imageType);
                }
                StartActivityUtils.startActivityWithParamsAndFinish(getActivity(), ReleasAudioActivity.class,
                        ReleasAudioActivity.IMAGE_TYPE, imageType,
                        ReleasAudioActivity.IMAGE_SRC, imageSrc);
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
                // The thumb value is in seconds, so it is scaled to milliseconds: 42 seeks to
                // 42000.
                onStartTrackingTouch = false;
                seekTo(seekbarSb.getProgress() * 1000);
            }
        });
    }

    private void initAudioDuration() {
        audioDuration = mMediaPlayerHelper.getDuration();
        // A reported length of 0 is stored as 1; with integer division the seek bar maximum then
        // becomes 0.
        if (audioDuration == 0) {
            audioDuration = 1;
        }
        // Maximum in whole seconds, rounded down: 90500 ms gives 90.
        seekbarSb.setMax((int) (audioDuration / 1000));
        // The rotation starts here, once the player is prepared, rather than when play is tapped.
        startAnimo();
        timeEndTv.setText(DateUtils.formatMinuteSecondsTime(audioDuration));
    }

    @OnClick(R.id.camera_iv)
    public void cameraIv() {
        // The current time in milliseconds makes the capture file name unique; the same object is
        // read back in onActivityResult and in the camera permission result.
        mImageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", FileUtils.getBitmapSavaPath(System.currentTimeMillis() + "photo.jpg"));
        PhotoUtils.showPhotoDialog(getActivity(), mImageViewSrcType.getPath());
    }

    @OnClick(R.id.audio_contro_iv)
    public void audioControIv() {
        switch (playStatus) {
            case playStatus_stop:
                // If the permission is not yet granted, playback starts instead from
                // onRequestPermissionsResult once the user allows it.
                boolean gotREAD_EXTERNAL = Utils.checkAndRequestSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE, Constants.requestPermissionCode_READ_EXTERNAL_STORAGE);
                if (gotREAD_EXTERNAL) {
                    playAudio();
                }
                break;
            case playStatus_playing:
                pauseAudio();
                break;
            case playStatus_pause:
                startAudioFromPause();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only active playback is paused; a paused or stopped player is left as it is.
        if (playStatus_playing == playStatus) {
            pauseAudio();
        }
    }

    private void playAudio() {
        audioControIv.setImageResource(conterImageIdArray[1]);
        playStatus = playStatus_playing;
        // The displayed position restarts at zero each time playback starts from the stopped
        // state.
        progress = 0;
        seekbarSb.setProgress(0);
        timeStartTv.setText("00:00");
        mMediaPlayerHelper.playAudio(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // With looping the player never reaches an end; the timer detects each wrap by
                // comparing its count with audioDuration.
                mMediaPlayerHelper.setLooping(true);
                mMediaPlayerHelper.start();
                // The duration, seek bar maximum and end label are set on the UI thread because
                // they touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAudioDuration();
                    }
                });
                // The first tick arrives one second after preparation.
                startProgressUpdate();
            }
        });
    }

    private void pauseAudio() {
        // cancel leaves animoStartAngle at the last frame's angle, so startAnimo resumes the spin
        // from there.
        pauseAnimo();
        audioControIv.setImageResource(conterImageIdArray[0]);
        playStatus = playStatus_pause;
        mMediaPlayerHelper.pause();
        stopProgressUpdate();
    }

    private void stopAudio() {
        endAnimo();
        audioControIv.setImageResource(conterImageIdArray[0]);
        playStatus = playStatus_stop;
        // The helper is null when init closed the screen early, and onDestroy still calls this
        // method.
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.stop();
        }
        stopProgressUpdate();
    }

    private void startAudioFromPause() {
        audioControIv.setImageResource(conterImageIdArray[1]);
        playStatus = playStatus_playing;
        startAnimo();
        mMediaPlayerHelper.start();
        // Ticks stopped during the pause, so the count is taken from the player again before they
        // restart.
        progress = mMediaPlayerHelper.getCurrentPosition();
        startProgressUpdate();
    }

    private void pauseAnimo() {
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
    }

    private void seekTo(int msec) {
        // progress is set first so the next tick counts on from the new position.
        progress = msec;
        mMediaPlayerHelper.seekTo(((int) progress));
    }

    private void startAnimo() {
        headImageCiv.clearAnimation();
        // Each call builds a new animator for one turn from the saved angle, for example from 137
        // to 497 degrees.
        mObjectAnimator = AnimatorUtils.rotation(headImageCiv, animoTime, animoStartAngle, animoStartAngle + 360f);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Remember the current angle so a resumed rotation continues from here
                animoStartAngle = (float) animation.getAnimatedValue();
            }
        });
        mObjectAnimator.start();
    }

    private void endAnimo() {
        if (mObjectAnimator != null) {
            mObjectAnimator.end();
        }
    }

    private void startProgressUpdate() {
        // A TimerTask cannot be scheduled twice, so any earlier one is cancelled and a fresh one
        // is made; this also keeps only one task ticking.
        if (mMyTimerTask != null) {
            mMyTimerTask.cancel();
        }
        mMyTimerTask = new MyTimerTask();
        // First run after 1000 ms, then every 1000 ms on mTimer's thread.
        mTimer.schedule(mMyTimerTask, 1000, 1000);
    }

    private void stopProgressUpdate() {
        if (mMyTimerTask != null) {
            // Only the task is cancelled; the shared Timer keeps running for later tasks until
            // onDestroy cancels it.
            mMyTimerTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping first ends the animation and the tick task before the Timer and player helper
        // are released.
        stopAudio();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoUtils.PHOTOGRAPHREQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // A camera capture arrives without a bitmap. It is loaded resized from the capture
                // path and saved to a copy whose file name starts with the current wall-clock
                // time in milliseconds.
                if (mImageViewSrcType.getBitmap() == null) {
                    Bitmap bitmap = BitmapUtils.revitionImageSize(mImageViewSrcType.getPath());
                    String path = FileUtils.getBitmapSavaPath(System.currentTimeMillis() + "head.jpg");
                    BitmapUtils.saveBitmap(bitmap, path);
                    mImageViewSrcType.setBitmap(bitmap);
                    mImageViewSrcType.setBitmapPath(path);
                }
                // The new image goes to the front of the list and becomes the selection.
                mReleaseCoverDatas.add(0, mImageViewSrcType);
                selectedImage(mReleaseCoverDatas.get(0));
                mRecycleViewAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(SelecetPhotoComplete message) {
        Bimp.bmp.size();
        // Each picked photo is inserted at index 0, so the last one picked ends up first and is
        // selected.
        for (int i = 0; i < Bimp.bmp.size(); i++) {
            mImageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", Bimp.bmp.get(i).path, Bimp.bmp.get(i).bitmap);
            mReleaseCoverDatas.add(0, mImageViewSrcType);
        }
        selectedImage(mReleaseCoverDatas.get(0));
        mRecycleViewAdapter.notifyDataSetChanged();
        // The shared picked-photo list and its count are reset so the next pick starts empty.
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    private void initRecyclerview() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The adapter reads mReleaseCoverDatas directly, so every change to that list is followed
        // by a notify call.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(llm);
        mRecycleViewAdapter = new RecycleViewAdapter();
        recyclerviewRv.setAdapter(mRecycleViewAdapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        recyclerviewRv.measure(0, 0);
    }

    /**
     * Shows mReleaseCoverDatas as thumbnails; tapping one makes that entry the head image.
     */
    class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.audio_head_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
            ImageViewSrcType imageViewSrcType = mReleaseCoverDatas.get(position);
            // The click handler reads the entry back from this tag.
            myViewHolder.imageView.setTag(imageViewSrcType);
            ImageViewUtils.setImageViewForImageViewType(myViewHolder.imageView, imageViewSrcType);
            myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewSrcType tag = (ImageViewSrcType) v.getTag();
                    selectedImage(tag);
                }

            });
        }

        @Override
        public int getItemCount() {
            return mReleaseCoverDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_iv);
            }
        }


    }

    private void selectedImage(final ImageViewSrcType imageViewSrcType) {
        mSelectImageViewSrcType = imageViewSrcType;

        // The update is queued on the main thread and reads the field only when it runs, so
        // several selections in a row all show the latest one.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageViewUtils.setImageViewForImageViewType(headImageCiv, mSelectImageViewSrcType);
            }
        });
    }

    private void sendGetReleaseCoverForAudio() {
        ApiUtils.sendGetReleaseCoverForAudio(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                ReleaseCoverModel releaseCoverModel = ReleaseCoverModel.pareseObject(response, ReleaseCoverModel.class);
                if (releaseCoverModel != null && releaseCoverModel.getResult() != null) {
                    // Each path is inserted at index 0, reversing the server order: results a, b,
                    // c end up as c, b, a ahead of any local images, and c is selected.
                    for (String path : releaseCoverModel.getResult()) {
                        mReleaseCoverDatas.add(0, new ImageViewSrcType("TYPE_URL", path));
                    }
                    if (!mReleaseCoverDatas.isEmpty()) {
                        selectedImage(mReleaseCoverDatas.get(0));
                    }
                    mRecycleViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == Constants.requestPermissionCode_READ_EXTERNAL_STORAGE) {
            // An empty results array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playAudio();
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else if (requestCode == Constants.requestPermissionCode_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Takes the photo into the path prepared by cameraIv.
                PhotoUtils.getPictureFormPhotograph(activity, PhotoUtils.PHOTOGRAPHREQUESTCODE, mImageViewSrcType.getPath());
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
