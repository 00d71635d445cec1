/*
 * Plays a recorded video file on a SurfaceView and lets the user pick a cover image before moving
 * on to the release screen. onCreate reads the path from the intent and sizes the surface. init
 * then checks the file before creating the player helper and timer, and builds the toolbar, seek
 * bar and cover list. mReleaseCoverDatas collects the video thumbnail, server cover URLs, camera
 * shots and gallery picks, and selectedImage records the chosen one, shows it in the head image
 * and refreshes the list highlight. playStatus drives the play button through stop, playing and
 * pause, while a one-second TimerTask moves the time label and seek bar.
 */
package com.brimelin.main.release.video;

import android.Manifest;
import android.app.Activity;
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

public class VideoPlayActivity extends BaseToolBarActivity {

  @BindView(R.id.recyclerview_rv)
  RecyclerView recyclerviewRv;
  @BindView(R.id.play_surfaceV)
  SurfaceView playSurfaceV;
  @BindView(R.id.camera_iv)
  ImageView cameraIv;
  @BindView(R.id.audio_contro_iv)
  ImageView audioControIv;
  @BindView(R.id.time_start_tv)
  TextView timeStartTv;
  @BindView(R.id.seekbar_sb)
  SeekBar seekbarSb;
  @BindView(R.id.time_end_tv)
  TextView timeEndTv;
  @BindView(R.id.head_image_iv)
  ImageView headImageiv;
  MediaPlayerHelper mMediaPlayerHelper;
  public static String AUDIO_PATH = "AUDIO_PATH";
  public static String VIDEOFILEPATH = "VideoFilePth";
  String mVideoFilePath = "";
  private final int playStatus_stop = 0;
  private final int playStatus_playing = 1;
  private final int playStatus_pause = 2;
  /**
   * Holds one of the three playStatus_ values; audioControIv switches on their literal numbers 0,
   * 1 and 2.
   */
  private int playStatus = playStatus_stop;
  /**
   * Playback position in milliseconds as estimated by the timer; the seek bar works in seconds, so
   * this is divided by 1000 before it is shown there.
   */
  private long progress = 0;//进度
  /**
   * True while the user drags the seek bar, so timer ticks leave the bar and the label alone.
   */
  private boolean onStartTrackingTouch = false;
  /**
   * Kept at least 1, because initAudioDuration replaces a zero duration with 1.
   */
  private long audioDuration = 1;

  /**
   * Index 0 is the play icon shown when stopped or paused; index 1 is the image shown while
   * playing.
   */
  private int[] conterImageIdArray = new int[]{R.mipmap.play, R.drawable.transe};

  private RecycleViewAdapter mRecycleViewAdapter;

  private List<ImageViewSrcType> mReleaseCoverDatas = new ArrayList<>();
  /**
   * Current cover choice, read by the Next button and compared by id in onBindViewHolder to place
   * the highlight.
   */
  private ImageViewSrcType mSelectImageViewSrcType;
  /**
   * Besides the camera shot, this also ends up holding the last gallery pick added in
   * onEventMainThread.
   */
  private ImageViewSrcType mImageViewSrcType;//相机拍摄头像

  private Timer mTimer;
  private MyTimerTask mMyTimerTask;
  /**
   * Created together with the activity, so its posts run on the main thread.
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
    int width = DeviceUtils.getDisplayWidth();
    // Height is the display width times the width-to-height ratio; for example, a 1080 px display
    // with a ratio of 0.75 gives a 810 px high surface.
    float rate = Constants.Video_Width * 1.0f / Constants.Video_Height;
    int height = (int) (width * rate);
    RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) playSurfaceV.getLayoutParams();
    layoutparams.width = width;
    layoutparams.height = height;

    playSurfaceV.setLayoutParams(layoutparams);

  }

  private void init() {
    // A missing file or one under 10 bytes closes the screen before the helper and timer exist,
    // which is why the teardown paths check them for null.
    if (!(FileUtils.isFileExist(mVideoFilePath)) || new File(mVideoFilePath).length() < 10) {
      LogUtils.e("VideoPlayActivity   init  播放文件不存在   ");
      finish();
      return;
    }
    mMediaPlayerHelper = new MediaPlayerHelper(mVideoFilePath);
    mTimer = new Timer();
    initToolBar();
    initView();
    // The adapter must exist before the two calls below, because both can reach selectedImage,
    // which notifies it.
    initRecyclerview();
    sendGetReleaseCoverForAudio();
    addVideoThumbImage();
  }

  private void initToolBar() {
    initToolBarLeft();
    setToolBarRight("下一步", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With nothing selected, the release screen receives empty strings for type and source.
        String type = "";
        String imageSrc = "";
        if (mSelectImageViewSrcType != null) {
          type = mSelectImageViewSrcType.getType();
          imageSrc = mSelectImageViewSrcType.getImageSrcByType(type);//这里使用一个方法获取ImageView加载的src
        }
        StartActivityUtils.startActivityWithParamsAndFinish(getActivity(), ReleasVideoActivity.class,
            ReleasVideoActivity.IMAGE_TYPE, type,
            ReleasVideoActivity.IMAGE_SRC, imageSrc,
            ReleasVideoActivity.VIDEOFILEPATH, mVideoFilePath);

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
        // The bar holds seconds, so a thumb released at 42 seeks to 42,000 ms.
        seekTo(seekbarSb.getProgress() * 1000);
      }
    });
  }

  private void initAudioDuration() {
    audioDuration = mMediaPlayerHelper.getDuration();
    // A zero duration would give the bar a max of 0, so it is raised to 1 ms.
    if (audioDuration == 0) {
      audioDuration = 1;
    }
    // For example, 95,500 ms gives a bar max of 95 seconds.
    seekbarSb.setMax((int) (audioDuration / 1000));
    timeEndTv.setText(DateUtils.formatMinuteSecondsTime(audioDuration));
  }

  @OnClick(R.id.camera_iv)
  public void cameraIv() {
    mImageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", FileUtils.getBitmapSavaPath(System.currentTimeMillis() + "photo.jpg"));
    PhotoUtils.showPhotoDialog(getActivity(), mImageViewSrcType.getPath());
  }

  @OnClick(R.id.audio_contro_iv)
  public void audioControIv() {
    switch (playStatus) {
      case 0:
        // When this returns false, playback starts later from onRequestPermissionsResult if the
        // same request code comes back granted.
        if (Utils.checkAndRequestSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Constants.requestPermissionCode_READ_EXTERNAL_STORAGE)) {
          playVideo();
        }

        break;
      case 1:
        pauseVideo();
        break;
      case 2:
        startVideoFromPause();
        break;
      default:
        break;
    }
  }

  private void playVideo() {
    // The button and the counters switch to playing at once, before the player has prepared.
    audioControIv.setImageResource(conterImageIdArray[1]);//播放状态设置
    playStatus = playStatus_playing;
    progress = 0;
    seekbarSb.setProgress(0);
    timeStartTv.setText("00:00");
    mMediaPlayerHelper.playVideo(playSurfaceV.getHolder(), new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // Looping is on, so the timer's progress can pass the duration; MyTimerTask resynchronizes
        // it when that happens.
        mMediaPlayerHelper.setLooping(true);
        mMediaPlayerHelper.start();
        // runOnUiThread keeps the head-image and duration views on the main thread, whatever
        // thread delivers onPrepared.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            headImageiv.setVisibility(View.GONE);
            initAudioDuration();
          }
        });
        startProgressUpdate();
      }
    });
  }

  //暂停播放
  private void pauseVideo() {
    audioControIv.setImageResource(conterImageIdArray[0]);//播放状态设置
    playStatus = playStatus_pause;
    mMediaPlayerHelper.pause();//暂停
    stopProgressUpdate();//停止定时任务
  }

  private void stopAudio() {
    audioControIv.setImageResource(conterImageIdArray[0]);//播放状态设置
    playStatus = playStatus_stop;
    if (mMediaPlayerHelper != null) {
      mMediaPlayerHelper.stop();//停止
    }
    stopProgressUpdate();//停止定时任务
  }

  //暂停之后重新播放
  private void startVideoFromPause() {
    audioControIv.setImageResource(conterImageIdArray[1]);//播放状态设置
    playStatus = playStatus_playing;

    mMediaPlayerHelper.start();//继续播放
    // The timer only estimates position, so it is reset from the player on resume.
    progress = mMediaPlayerHelper.getCurrentPosition();
    startProgressUpdate();
  }

  /**
   * Takes milliseconds; the value also becomes the timer's new starting point.
   */
  private void seekTo(int progress) {
    this.progress = progress;
    mMediaPlayerHelper.seekTo((int) this.progress);

  }

  private void startProgressUpdate() {
    // Only one task ticks at a time. A cancelled TimerTask cannot be scheduled again, so a fresh
    // instance is created each time.
    if (mMyTimerTask != null) {
      mMyTimerTask.cancel();
    }
    mMyTimerTask = new MyTimerTask();
    // The first tick comes one second after start, then one every second.
    mTimer.schedule(mMyTimerTask, 1000, 1000);
  }

  private void stopProgressUpdate() {
    if (mMyTimerTask != null) {
      mMyTimerTask.cancel();
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the screen stops playback and the timer task, and the player helper is also torn
    // down here.
    stopAudio();
    if (mMediaPlayerHelper != null) {
      mMediaPlayerHelper.onDestroy();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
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
    if (requestCode == PhotoUtils.PHOTOGRAPHREQUESTCODE && resultCode == Activity.RESULT_OK) {
      //加载图片
      if (mImageViewSrcType.getBitmap() == null) {
        // Only a camera shot arrives without a bitmap. It is loaded resized from the capture path
        // and saved under a new head.jpg name.
        Bitmap bitmap = BitmapUtils.revitionImageSize(mImageViewSrcType.getPath());
        String bitmapSavaPath = FileUtils.getBitmapSavaPath(System.currentTimeMillis() + "head.jpg");
        BitmapUtils.saveBitmap(bitmap, bitmapSavaPath);
        mImageViewSrcType.setBitmap(bitmap);
        mImageViewSrcType.setBitmapPath(bitmapSavaPath);
      }
      // New covers go to the front and are selected. Existing items shift right, and their ids are
      // renumbered on their next bind.
      mReleaseCoverDatas.add(0, mImageViewSrcType);
      selectedImage(mReleaseCoverDatas.get(0));

    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == Constants.requestPermissionCode_READ_EXTERNAL_STORAGE) {
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        playVideo();
      } else {
        ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
      }
      return;
    } else if (requestCode == Constants.requestPermissionCode_CAMERA) {
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // On a grant, the capture is launched into the path that cameraIv chose.
        PhotoUtils.getPictureFormPhotograph(activity, PhotoUtils.PHOTOGRAPHREQUESTCODE, mImageViewSrcType.getPath());
      } else {
        ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
      }
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void onEventMainThread(SelecetPhotoComplete event) {
    int size = Bimp.bmp.size();
    // Each pick is inserted at index 0, so picks A, B, C end up as C, B, A, and C is selected.
    for (int i = 0; i < Bimp.bmp.size(); i++) {
      mImageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", Bimp.bmp.get(i).path, Bimp.bmp.get(i).bitmap);
      mReleaseCoverDatas.add(0, mImageViewSrcType);
    }
    selectedImage(mReleaseCoverDatas.get(0));
    mRecycleViewAdapter.notifyDataSetChanged();
    // The shared picker state is emptied so the next selection starts without these images.
    Bimp.bmp.clear();
    Bimp.max = 0;
  }

  private void initRecyclerview() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerviewRv.setLayoutManager(layoutManager);
    mRecycleViewAdapter = new RecycleViewAdapter();
    recyclerviewRv.setAdapter(mRecycleViewAdapter);
    recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
    recyclerviewRv.measure(0, 0);

  }

  private void addVideoThumbImage() {
    // When no thumbnail can be made, the cover list simply starts without one.
    Bitmap bitmap = FileUtils.getVideoThumb(mVideoFilePath);
    if (bitmap == null) {
      return;
    }
    String bitmapSavaPath = FileUtils.getBitmapSavaPath(bitmap);
    ImageViewSrcType imageViewSrcType = new ImageViewSrcType("TYPE_FILE_PATH", bitmapSavaPath, bitmap);
    mReleaseCoverDatas.add(0, imageViewSrcType);
    selectedImage(imageViewSrcType);
  }

  private void selectedImage(final ImageViewSrcType selectImageViewSrcType) {
    mSelectImageViewSrcType = selectImageViewSrcType;
    // The head image is updated through the main-thread handler, so this works whatever thread
    // calls in.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        ImageViewUtils.setImageViewForImageViewType(headImageiv, mSelectImageViewSrcType);
      }
    });
    // A full refresh moves the highlight, because every bound row compares its position with the
    // selected id.
    mRecycleViewAdapter.notifyDataSetChanged();
  }

  private void sendGetReleaseCoverForAudio() {
    ApiUtils.sendGetReleaseCoverForAudio(getApiTag(), new ApiResponseListener() {
      @Override
      public void onResponseSuccess(JSONObject o) {
        super.onResponseSuccess(o);
        ReleaseCoverModel releaseCoverModel = ReleaseCoverModel.pareseObject(o, ReleaseCoverModel.class);
        if (releaseCoverModel != null && releaseCoverModel.getResult() != null) {
          for (String s : releaseCoverModel.getResult()) {
            // Server covers are appended after any local items already in the list.
            mReleaseCoverDatas.add(new ImageViewSrcType("TYPE_URL", s));
          }
          if (mReleaseCoverDatas.isEmpty()) {
            return;
          }
          // Whichever item sits at index 0 when the response arrives is given id 0 and selected,
          // so it matches the first row's highlight.
          ImageViewSrcType imageViewSrcType = mReleaseCoverDatas.get(0);
          imageViewSrcType.setId(0);
          selectedImage(imageViewSrcType);
        }
      }
    });
  }

  /**
   * Runs on the Timer's thread and does all of its work through runOnUiThread.
   */
  public class MyTimerTask extends TimerTask {
    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (!onStartTrackingTouch) {
            // Each tick adds one second. With a 10,000 ms video, a tick from 9,000 reaches 10,000
            // and is replaced by the player's real position after looping.
            progress = progress + 1000;
            if (progress >= audioDuration) {
              progress = mMediaPlayerHelper.getCurrentPosition();
            }
            timeStartTv.setText(DateUtils.formatMinuteSecondsTime(progress));
            seekbarSb.setProgress((int) (progress / 1000));
          }
        }
      });
    }
  }

  class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MyViewHolder(
          LayoutInflater.from(getActivity()).inflate(R.layout.audio_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
      // An item's id is its position from its last bind, so the selection is highlighted by
      // position.
      if (position == mSelectImageViewSrcType.getId()) {
        holder.selectBg.setVisibility(View.VISIBLE);
      } else {
        holder.selectBg.setVisibility(View.INVISIBLE);
      }
      ImageViewSrcType imageViewSrcType = mReleaseCoverDatas.get(position);
      // Renumbering here keeps ids in line with positions after items are inserted at the front.
      imageViewSrcType.setId(position);
      // The tag hands this item to the shared click listener, so a click selects the item as
      // currently bound.
      holder.imageView.setTag(imageViewSrcType);
      ImageViewUtils.setImageViewForImageViewType(holder.imageView, imageViewSrcType);
      holder.imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ImageViewSrcType clickImageViewSrcType = (ImageViewSrcType) v.getTag();
          selectedImage(clickImageViewSrcType);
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
        imageView = view.findViewById(R.id.image_iv);
        selectBg = view.findViewById(R.id.selectbg);
      }


    }
  }
}
