/*
 * Binds one feed post into a recycled card view and runs its inline media. Each bind resets every
 * content panel, then shows the panel for the post's content type: image grid, video, audio or
 * long graphic. It also sets tags on the clickable views so that one shared click listener can
 * tell which post and action was hit. Video plays in a VideoView that is created on the first tap,
 * and a runnable on the shared handler ticks its progress. Audio goes through one static
 * MediaPlayerHelper shared by all holders. Each holder updates its own progress ring while a
 * single static rotation animation spins the panel of the post that is playing.
 */
package com.brimelin.main.explore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;
import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.NoScrollGridView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.SelectableRoundedImageView;
import com.brimelin.adapter.SubjectImageGridAdapter;
import com.brimelin.constants.Constants;
import com.brimelin.main.activity.FullScreenAcitity;
import com.brimelin.main.home.MainActivity;
import com.brimelin.main.release.audio.audiohelper.MediaPlayerHelper;
import com.brimelin.model.CounterModel;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.SubjectConTentModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.AnimatorUtils;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

import java.util.ArrayList;
import java.util.List;

public class SubjectViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adapter position of the post whose audio was last started. It is shared by all holders and
     * reset to -1 by stopAudioPlaying.
     */
    public static int sPlayingAuidoPosition = -1;
    public TextView subjectTypeVideoRelationClassification;
    private Activity mActivity;
    public RelativeLayout headImageRoot;
    public TextView userNameTv;
    public TextView subjectTimeTv;
    public ImageView subjectMoreSelectIv;
    public TextView subjectContent;
    public MyImageView subjectTypeVideoRelationHead;
    public LinearLayout subjectTypeVideoLl;
    public NoScrollGridView subjectTypeIamgeGridGv;
    public TextView likeTv;
    public TextView commentTv;
    public ImageView shareIv;
    public TextView subjectTypeVideoRelationModelName;
    public MyImageView subjectTypeVideoRelationBrandIamge;
    public LinearLayout rootLinearLayout;
    public View rootView;
    private boolean isStartAudio = false;
    /**
     * These three states drive the switch in the audio button's click handler: stopped starts
     * fresh, playing pauses, and paused resumes.
     */
    private final int playStatus_stop = 0;
    private final int playStatus_playing = 1;
    private final int playStatus_pause = 2;
    /**
     * Static, so each constructor overwrites it. Every holder then posts its video and audio
     * tickers to the handler passed in most recently.
     */
    private static Handler myHandle;
    public Runnable AudioRunnable;
    private String mCourrentAcountId = "";
    private RelativeLayout explore_video_rl;// 视屏所在布局
    private RelativeLayout rl_play_control;
    private TextView tv_play_process;
    private TextView tv_all_process;
    private ImageView iv_video_pause;
    private ImageView iv_video_full;
    private SeekBar sb_progress;
    private LinearLayout vv_play_fl;// 装入VideoView的容器
    private ProgressBar iv_video_progress;
    private VideoView vv_play;// VideoView
    private boolean mIsOnTouchBlankPositionListener = false;
    private boolean isChangSeekBar = false;
    private boolean isStartVideo = false;
    private MyImageView iv_video_preview;
    private ImageView iv_video_start_iv;// 首页中播放视频的按钮
    private String headImageUrl = "";
    /**
     * Static so that only one audio track plays across all cards. A holder checks that the
     * helper's path equals its own mAudioMediaPath before treating playback as its own.
     */
    public static MediaPlayerHelper mMediaPlayerHelper;
    private boolean videoIsPrepare = false;
    private boolean videoIsGotoFull = false;
    /**
     * Duration in milliseconds of one full 360-degree turn of the audio panel.
     */
    private static long animoTime = 5000;
    /**
     * The rotation animator, the current angle and the rotating view are static, so at most one
     * audio panel spins at a time. endAnimo clears all of them.
     */
    private static ObjectAnimator mObjectAnimator;
    private static float animoStartAngle;
    private static View sAnimView;
    private boolean hasRelationMusical = false;
    /**
     * Video progress ticker, started by StartProgress and removed by StopProgress. It reschedules
     * itself every 1000 ms while the VideoView is playing.
     */
    private Runnable myRun = new Runnable() {
        private int currentPosition;

        @Override
        public void run() {
            // After a full-screen visit, the first tick seeks the inline player to the play time
            // held by Utils. The flag is cleared first so the seek happens only once.
            if (videoIsGotoFull) {
                videoIsGotoFull = false;
                vv_play.seekTo(getCurrentPlayTime());
            }
            currentPosition = vv_play.getCurrentPosition();
            // The label and seek bar are updated in a separate posted runnable. The check below
            // therefore still sees the value set by the previous tick.
            myHandle.post(new Runnable() {
                @Override
                public void run() {
                    tv_play_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(currentPosition)));
                    sb_progress.setProgress(currentPosition);
                }
            });
            // The seek bar max is the video duration in milliseconds. For a 60000 ms clip, ticking
            // stops once the progress has reached 60000.
            if (sb_progress.getProgress() == sb_progress.getMax()) {
                return;
            }
            if (vv_play != null) {
                if (vv_play.isPlaying()) {
                    myHandle.postDelayed(myRun, 1000);
                }
            }
        }

    };
    private boolean videoIsStart = false;
    private boolean videoIsPause = false;
    private String videoDetailsInfo;
    TextView longGraphicSubjectTypeVideoRelationClassification;
    MyImageView longGraphicSubjectTypeVideoRelationBrandIamge;
    TextView longGraphicSubjectTypeVideoRelationModelName;
    MyImageView longGraphicSubjectTypeVideoRelationHead;
    LinearLayout longGraphicSubjectTypeVideoRelationMusical;
    private String mVideoUrl;
    SelectableRoundedImageView longGraphicIv;
    RelativeLayout longGraphicMailRl;
    TextView longGraphicTitle;

    public ProgressBar iv_audio_progress;

    public RelativeLayout audio_main_rl;
    public RelativeLayout audio_show_rl;
    public ImageView audio_bg_iv;
    public HoloCircularProgressBar holoCircularProgressBar;
    public CircleImageView head_image_civ;
    public ImageView audioControIv;
    /**
     * Complete URL of this card's audio. It is empty until playAudio runs, and AudioRunnable
     * compares it with the shared helper's path.
     */
    public String mAudioMediaPath = "";
    /**
     * Both values are in seconds. The ring shows their ratio, and initAudioDuration keeps the
     * duration above zero once playback has started.
     */
    private float mAudioProgress = 0;
    private float mAudioAllDuration = 0;
    /**
     * Index 0 is the play icon, shown when stopped or paused. Index 1 is the suspend icon, shown
     * while playing.
     */
    private int[] conterImageIdArray = new int[]{R.mipmap.play, R.mipmap.suspend};
    private int playStatus = playStatus_stop;
    /**
     * Sets only the activity, the shared handler and the audio ticker. No child views are looked
     * up here; the factory uses the three-argument constructor instead.
     */
    public SubjectViewHolder(Activity activity, Handler handler, View rootView, final boolean isExplore) {

        super(rootView);

        mActivity = activity;
        myHandle = handler;
        // Same once-a-second audio ring ticker as the one built in the other constructor.
        AudioRunnable = new Runnable() {

            @Override
            public void run() {
                if (mMediaPlayerHelper != null) {
                    if (mAudioMediaPath.equals(mMediaPlayerHelper.getmMediaPath())) {
                        mAudioProgress++;
                        if (mAudioProgress >= mAudioAllDuration) {
                            mAudioProgress = mMediaPlayerHelper.getCurrentPosition() / 1000;
                        }
                        if (mAudioProgress > mAudioAllDuration) {
                            mAudioProgress = mAudioProgress - mAudioAllDuration;
                        }
                        holoCircularProgressBar.setProgress(mAudioProgress / mAudioAllDuration);
                        myHandle.postDelayed(AudioRunnable, 1000);
                        return;
                    }
                }
                holoCircularProgressBar.setProgress(0);
                audioControIv.setImageResource(conterImageIdArray[0]);
                playStatus = playStatus_stop;
                stopAudioProgressUpdate();
            }

        };
    }

    public SubjectViewHolder(Activity activity, Handler handler, View rootView) {

        super(rootView);

        mActivity = activity;
        myHandle = handler;
        // Runs every second while this card's audio plays. The progress advances by one second,
        // and once it reaches the duration it is resynced from the player's position in seconds,
        // then wrapped if it is still larger. Example: with a duration of 30 and progress 29, the
        // next tick gives 30, which resyncs to a looped position of 2, so the ring shows 2/30. If
        // the helper is gone or now plays another path, the ring and icon reset and ticking stops.
        AudioRunnable = new Runnable() {

            @Override
            public void run() {
                if (mMediaPlayerHelper != null) {
                    if (mAudioMediaPath.equals(mMediaPlayerHelper.getmMediaPath())) {
                        mAudioProgress++;
                        if (mAudioProgress >= mAudioAllDuration) {
                            mAudioProgress = mMediaPlayerHelper.getCurrentPosition() / 1000;
                        }
                        if (mAudioProgress > mAudioAllDuration) {
                            mAudioProgress = mAudioProgress - mAudioAllDuration;
                        }
                        holoCircularProgressBar.setProgress(mAudioProgress / mAudioAllDuration);
                        myHandle.postDelayed(AudioRunnable, 1000);
                        return;
                    }
                }
                holoCircularProgressBar.setProgress(0);
                audioControIv.setImageResource(conterImageIdArray[0]);
                playStatus = playStatus_stop;
                stopAudioProgressUpdate();
            }

        };

        this.rootView = rootView;

        rootLinearLayout = rootView.findViewById(R.id.root_view);
        // CreateSubjectViewHolder inflates the layout without a parent, so no layout params come
        // from the XML. The card is given the full display width and a content-wrapped height
        // here.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLinearLayout.setLayoutParams(layoutParams);

        subjectTypeVideoRelationClassification = rootView.findViewById(R.id.subject_type_video_relation_classification);
        subjectTypeVideoRelationModelName = rootView.findViewById(R.id.subject_type_video_relation_model_name);
        subjectTypeVideoRelationBrandIamge = rootView.findViewById(R.id.subject_type_video_relation_brand_iamge);

        headImageRoot = rootView.findViewById(R.id.head_image_root);
        userNameTv = rootView.findViewById(R.id.user_name_tv);
        subjectTimeTv = rootView.findViewById(R.id.subject_detail_tv);
        subjectMoreSelectIv = rootView.findViewById(R.id.subject_more_select_iv);
        subjectContent = rootView.findViewById(R.id.subject_content);

        subjectTypeVideoRelationHead = rootView.findViewById(R.id.subject_type_video_relation_head);
        subjectTypeVideoLl = rootView.findViewById(R.id.subject_type_video_relation_musical);
        subjectTypeIamgeGridGv = rootView.findViewById(R.id.subject_type_iamge_grid_gv);
        likeTv = rootView.findViewById(R.id.like_tv);
        commentTv = rootView.findViewById(R.id.comment_tv);
        shareIv = rootView.findViewById(R.id.share_iv);
        // 视频相关的控件初始化
        explore_video_rl = rootView.findViewById(R.id.explore_video_rl);
        iv_video_progress = rootView.findViewById(R.id.iv_video_progress);
        rl_play_control = rootView.findViewById(R.id.rl_play_control);
        tv_play_process = rootView.findViewById(R.id.tv_play_process);
        iv_video_pause = rootView.findViewById(R.id.iv_video_pause);
        iv_video_full = rootView.findViewById(R.id.iv_video_full);
        iv_video_preview = rootView.findViewById(R.id.iv_video_preview);
        iv_video_start_iv = rootView.findViewById(R.id.iv_video_start_iv);
        tv_all_process = rootView.findViewById(R.id.tv_all_process);
        sb_progress = rootView.findViewById(R.id.sb_progress);
        vv_play_fl = rootView.findViewById(R.id.vv_play_fl);

        // audio
        // -------------------------------------------------------------------------------------------------
        audio_main_rl = rootView.findViewById(R.id.audio_main_rl);
        audio_show_rl = rootView.findViewById(R.id.audio_show_rl);
        audio_bg_iv = rootView.findViewById(R.id.audio_bg_iv);
        holoCircularProgressBar = rootView.findViewById(R.id.holoCircularProgressBar);
        head_image_civ = rootView.findViewById(R.id.head_image_civ);
        audioControIv = rootView.findViewById(R.id.audio_contro_iv);

        iv_audio_progress = rootView.findViewById(R.id.iv_audio_progress);

        // -------------------------------------------------------------------------------------------------
        // longGraphic
        longGraphicSubjectTypeVideoRelationClassification = rootView.findViewById(R.id.long_graphic_subject_type_video_relation_classification);
        longGraphicSubjectTypeVideoRelationBrandIamge = rootView.findViewById(R.id.long_graphic_subject_type_video_relation_brand_iamge);
        longGraphicSubjectTypeVideoRelationHead = rootView.findViewById(R.id.long_graphic_subject_type_video_relation_head);
        longGraphicIv = rootView.findViewById(R.id.long_graphic_iv);
        longGraphicMailRl = rootView.findViewById(R.id.long_graphic_mail_rl);
        longGraphicTitle = rootView.findViewById(R.id.long_graphic_title);
        longGraphicSubjectTypeVideoRelationMusical = rootView.findViewById(R.id.long_graphic_subject_type_video_relation_musical);
        longGraphicSubjectTypeVideoRelationModelName = rootView.findViewById(R.id.long_graphic_subject_type_video_relation_model_name);
    }

    public String getmCourrentAcountId() {
        return mCourrentAcountId;
    }

    public void setmCourrentAcountId(String mCourrentAcountId) {
        this.mCourrentAcountId = mCourrentAcountId;
    }

    /**
     * Long-graphic posts hide the more button and plain text and show a cover plus title. The
     * title is always set and the cover and instrument panel are cleared first; they are filled
     * only when the first resource exists and has type 1.
     */
    private void LongGraphicTypeSubject(final Activity activity, SubjectModel subjectModel, View.OnClickListener onClickListener) {
        // Hidden until the next bind's reset block makes them visible again.
        subjectMoreSelectIv.setVisibility(View.GONE);
        longGraphicMailRl.setVisibility(View.VISIBLE);
        subjectContent.setVisibility(View.GONE);
        SubjectConTentModel subjectConTentModel = subjectModel.getContent();
        List<SubjectContentResourcesModel> subjectContentResourcesModels = subjectConTentModel.getContentResources();
        longGraphicTitle.setText(subjectConTentModel.getContentText());
        // The old cover is cleared and the tag set before the early returns below. This stops a
        // recycled card from showing the previous post's image.
        longGraphicIv.setImageDrawable(null);
        longGraphicIv.setTag(subjectModel.getStreamId());
        longGraphicSubjectTypeVideoRelationMusical.setVisibility(View.GONE);
        if (subjectContentResourcesModels == null || subjectContentResourcesModels.size() <= 0) {
            return;
        }
        int type = subjectContentResourcesModels.get(0).getType();
        if (type != 1) {
            return;
        }
        String viewUrl = subjectContentResourcesModels.get(0).getResource();
        String Width = "540";
        String Height = "380";
        // Loads the cover at the fixed 540 by 380 size hint also used by the video and audio
        // panels.
        ImageViewUtils.setImageViewForUrl(longGraphicIv, viewUrl, Width, Height, 1);
        longGraphicTitle.setText(subjectConTentModel.getContentText());
        longGraphicIv.setTag(subjectModel.getStreamId());
        // Marks the cover so the shared click listener can tell it is a long-graphic target.
        longGraphicIv.setTag(R.id.tag_second, true);
        longGraphicIv.setOnClickListener(onClickListener);

        MusicalInstrumentIdModel musicalInstrumentIdModel = subjectModel.getContent().getInstrument();
        if (musicalInstrumentIdModel != null) {
            longGraphicSubjectTypeVideoRelationMusical.setVisibility(View.VISIBLE);
            longGraphicSubjectTypeVideoRelationMusical.setTag(musicalInstrumentIdModel.getInstrumentId());
            longGraphicSubjectTypeVideoRelationMusical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the instrument id set just above, unboxed back to int.
                    int instrumentId = (int) v.getTag();
                    StartActivityUtils.gotoMusicalDetailActivity(activity, instrumentId + "");
                }
            });
            ImageViewUtils.setMyImageViewForUrl(longGraphicSubjectTypeVideoRelationHead, musicalInstrumentIdModel.getCategoryImage(), "88");
            ImageViewUtils.setMyImageViewForUrl(longGraphicSubjectTypeVideoRelationBrandIamge, musicalInstrumentIdModel.getBrandImage());
            if (StringUtils.isEmpty(musicalInstrumentIdModel.getClassification())) {
                longGraphicSubjectTypeVideoRelationClassification.setVisibility(View.GONE);
            } else {
                longGraphicSubjectTypeVideoRelationClassification.setVisibility(View.VISIBLE);
                longGraphicSubjectTypeVideoRelationClassification.setText(musicalInstrumentIdModel.getClassification());
            }
            longGraphicSubjectTypeVideoRelationModelName.setText(musicalInstrumentIdModel.getModelName());
        } else {
            longGraphicSubjectTypeVideoRelationMusical.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates R.layout.subject and builds the holder with the constructor that binds all child
     * views.
     */
    public static SubjectViewHolder CreateSubjectViewHolder(Activity activity, Handler handler, boolean isExplore) {
        View rootView;
        rootView = View.inflate(activity, R.layout.subject, null);
        SubjectViewHolder subjectViewHolder = new SubjectViewHolder(activity, handler, rootView);
        return subjectViewHolder;
    }

    /**
     * Binds in non-explore mode, so image grids get no explore click handlers from
     * imageTypeSubject.
     */
    public void initSubjectViewBySubjectModel(Activity activity, SubjectModel model, int position, View.OnClickListener onClickListener) {
        initSubjectViewBySubjectModel(activity, false, model, position, onClickListener);
    }

    public void initSubjectViewBySubjectModel(final Activity activity, final boolean isExplore, final SubjectModel model, final int position, View.OnClickListener onClickListener) {
        UserInfoModel userInfoModel = model.getProfile();// 用户信息
        SubjectConTentModel subjectConTentModel = model.getContent();
        CounterModel counterModel = model.getCounter();
        // 判断是否空,如果是空则不处理
        if (userInfoModel == null) {
            return;
        }
        // 用户信息初始化
        ImageViewUtils.initHeadView(activity, headImageRoot, userInfoModel, mCourrentAcountId);
        userNameTv.setText(userInfoModel.getNickname());
        subjectTimeTv.setText(DateUtils.getLastTime(model.getCreateTime()));

        // 文字内容显示
        final String contentString = subjectConTentModel.getContentText();
        // Empty text still gets an empty string so a recycled card does not show the previous
        // post's text.
        if (!StringUtils.isEmpty(contentString)) {
            subjectContent.setTag(model.getStreamId());
            subjectContent.setText(contentString);
        } else {
            subjectContent.setText("");
        }
        // ------------------重置一遍--------------------------------------------------
        subjectTypeIamgeGridGv.setVisibility(View.GONE);
        explore_video_rl.setVisibility(View.GONE);
        audio_main_rl.setVisibility(View.GONE);
        longGraphicMailRl.setVisibility(View.GONE);
        subjectMoreSelectIv.setVisibility(View.VISIBLE);
        subjectContent.setVisibility(View.VISIBLE);
        subjectTypeVideoLl.setVisibility(View.GONE);
        rootLinearLayout.setTag(R.id.tag_second, false);
        subjectContent.setTag(R.id.tag_second, false);
        // --------------------------根据类型处理不同类型---------------------------

        // 图片和内容的处理方式
        if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_IMAGE) {

            imageTypeSubject(activity, isExplore, model.getStreamId(), subjectConTentModel.getContentResources());

        } else if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_AUDIO) {
            audioTypeSubject(position, model, onClickListener);

        } else if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_VIDEO) {

            videoTypeSubject(model, onClickListener);

        } else if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_LONG_GRAPHIC) {

            LongGraphicTypeSubject(activity, model, onClickListener);
            rootLinearLayout.setTag(R.id.tag_second, true);
            subjectContent.setTag(R.id.tag_second, true);

        }

        // Like and comment counts are shown as plain numbers. The counter model must be non-null
        // here.
        likeTv.setText(counterModel.getLikes() + "");
        model.isLike();
        // The like button and the more button carry the adapter position, the share button carries
        // the model, and the card root carries the stream id. This lets one listener serve every
        // card.
        likeTv.setTag(position);
        likeTv.setOnClickListener(onClickListener);

        commentTv.setText(counterModel.getComments() + "");

        rootLinearLayout.setTag(model.getStreamId());
        rootLinearLayout.setOnClickListener(onClickListener);
        subjectMoreSelectIv.setTag(position);
        subjectMoreSelectIv.setOnClickListener(onClickListener);
        shareIv.setTag(model);
        shareIv.setOnClickListener(onClickListener);
    }

    /**
     * Resets the inline video for a new bind. The VideoView is stopped and removed only if the
     * container has a child and playback had started. All flags are then cleared, the seek bar is
     * zeroed and disabled, the stored play time is set to 0 and the ticker is removed.
     */
    private void initVideoView() {
        if (vv_play_fl.getChildCount() > 0) {
            if (vv_play != null && videoIsStart) {
                vv_play.stopPlayback();
                vv_play = null;
                vv_play_fl.removeAllViews();
            }
        }
        iv_video_start_iv.setVisibility(View.VISIBLE);
        rl_play_control.setVisibility(View.GONE);
        iv_video_preview.setVisibility(View.VISIBLE);
        iv_video_pause.setImageResource(R.drawable.play);
        videoIsStart = false;
        videoIsPause = false;
        videoIsPrepare = false;
        hasRelationMusical = false;
        iv_video_progress.setVisibility(View.GONE);
        sb_progress.setProgress(0);
        sb_progress.setEnabled(false);
        Utils.setVoideoCurrentPlayTime(0);
        StopProgress();

    }

    private void imageTypeSubject(final Activity activity, boolean isExplore, final int streamId, final List<SubjectContentResourcesModel> resourceList) {
        subjectTypeIamgeGridGv.setVisibility(View.VISIBLE);
        subjectTypeIamgeGridGv.setTag(streamId);
        // A fully transparent selector hides the grid's pressed highlight.
        subjectTypeIamgeGridGv.setSelector(new ColorDrawable(0));
        SubjectImageGridAdapter gridAdapter = new SubjectImageGridAdapter(activity, !isExplore, resourceList, 3);
        subjectTypeIamgeGridGv.setAdapter(gridAdapter);
        // Only explore mode wires these listeners. Elsewhere the grid keeps whatever listeners it
        // already had.
        if (isExplore) {
            subjectTypeIamgeGridGv.setOnTouchBlankPositionListener(new NoScrollGridView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlank(MotionEvent event, View itemView) {
                    // Opens the detail screen using the int tag of the view passed in by the grid.
                    int studioId = (int) itemView.getTag();
                    StartActivityUtils.gotoExploreDetailActivity(activity, studioId + "");
                }
            });
            subjectTypeIamgeGridGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View itemView, int position, long arg3) {
                    // Collects every resource URL in list order, so the photo screen receives the
                    // whole set, not just the tapped image.
                    ArrayList<String> resourceUrlArray = new ArrayList<String>();
                    for (SubjectContentResourcesModel resourcesModel : resourceList) {
                        resourceUrlArray.add(resourcesModel.getResource());
                    }
                    int studioId = (int) itemView.getTag();
                    UMHelper.onEvent(Constants.click_play, "streamId", streamId + "", "type", Constants.SUBJECTTYPE_IMAGE + "");
                    StartActivityUtils.goToPhotoActivity(activity, studioId, resourceUrlArray);
                }
            });
        }
    }

    /**
     * Replaces the grid's blank-touch listener. In explore mode the next bind through
     * imageTypeSubject replaces it again.
     */
    public void setGridViewmTouchBlankPosListener(NoScrollGridView.OnTouchBlankPositionListener mTouchBlankPosListener) {
        if (subjectTypeIamgeGridGv != null) {
            subjectTypeIamgeGridGv.setOnTouchBlankPositionListener(mTouchBlankPosListener);
        }
    }

    // 视频的相关信息初始化与设置
    private void videoTypeSubject(final SubjectModel subjectModel, View.OnClickListener onClickListener) {
        // Tears down any earlier playback before the early return below, so a post without a video
        // still leaves a clean player.
        initVideoView();
        explore_video_rl.setVisibility(View.VISIBLE);
        SubjectContentResourcesModel videoRl = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_VIDEO);
        if (videoRl == null || StringUtils.isEmpty(videoRl.getResource())) {
            return;
        }

        // Stored only when a video resource exists. gotoFullScreen and playVideo return early
        // while it is empty.
        mVideoUrl = MediaPlayerHelper.getCompleteVideoUrl(videoRl.getResource());

        // The first image resource serves as the preview cover. Without one, an empty URL is
        // loaded.
        videoRl = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_IMAGE);
        if (videoRl != null) {
            headImageUrl = videoRl.getResource();

        } else {
            headImageUrl = "";
        }
        String Width = "540";
        String Height = "380";
        ImageViewUtils.setMyImageViewForUrl(iv_video_preview, headImageUrl, Width, Height, 1);
        // The control-bar button logs a play event and then toggles through beginVideo.
        iv_video_pause.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                UMHelper.onEvent(Constants.click_play, "streamId", subjectModel.getStreamId() + "", "type", Constants.SUBJECTTYPE_VIDEO + "");
                beginVideo();
            }
        });
        // Pauses the inline player and stops its ticker before handing over to full screen.
        iv_video_full.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                if (vv_play != null) {
                    if (vv_play.isPlaying()) {
                        vv_play.pause();
                        videoIsPause = true;
                        iv_video_pause.setImageResource(R.drawable.play);
                    }
                }
                StopProgress();
                gotoFullScreen();
            }
        });
        // The big start overlay hides itself and the instrument panel. The completion listener
        // shows both again.
        iv_video_start_iv.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                iv_video_start_iv.setVisibility(View.GONE);
                subjectTypeVideoLl.setVisibility(View.GONE);
                beginVideo();
            }
        });
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                isChangSeekBar = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                isChangSeekBar = true;
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                if (vv_play == null) {
                    return;
                }
                // Only drags by the user seek the video. The setProgress calls made by myRun and
                // the prepared listener leave the flag false and cause no seek.
                if ((isChangSeekBar)) {
                    vv_play.seekTo(arg1);
                }
            }
        });
        // Runs after the early return above, so the instrument panel is filled only for posts that
        // have a video resource.
        initRelationMusical(subjectModel, onClickListener);
    }

    /**
     * Fills and shows the shared instrument panel when the content has an instrument. The panel's
     * tag is the instrument id for the shared click listener, and hasRelationMusical records that
     * it was shown.
     */
    private void initRelationMusical(SubjectModel videoRl, View.OnClickListener onClickListener) {
        MusicalInstrumentIdModel musicalInstrumentIdModel = videoRl.getContent().getInstrument();
        if (musicalInstrumentIdModel != null) {
            hasRelationMusical = true;
            subjectTypeVideoLl.setVisibility(View.VISIBLE);
            subjectTypeVideoLl.setTag(musicalInstrumentIdModel.getInstrumentId());
            subjectTypeVideoLl.setOnClickListener(onClickListener);
            ImageViewUtils.setMyImageViewForUrl(subjectTypeVideoRelationHead, musicalInstrumentIdModel.getCategoryImage(), "88");
            ImageViewUtils.setMyImageViewForUrl(subjectTypeVideoRelationBrandIamge, musicalInstrumentIdModel.getBrandImage());
            if (StringUtils.isEmpty(musicalInstrumentIdModel.getClassification())) {
                subjectTypeVideoRelationClassification.setVisibility(View.GONE);
            } else {
                subjectTypeVideoRelationClassification.setVisibility(View.VISIBLE);
                subjectTypeVideoRelationClassification.setText(musicalInstrumentIdModel.getClassification());
            }
            subjectTypeVideoRelationModelName.setText(musicalInstrumentIdModel.getModelName());
        }
    }

    /**
     * The first tap creates and starts the player. Later taps toggle between start and pause,
     * which assumes vv_play is non-null once videoIsStart is set.
     */
    private void beginVideo() {
        if (!videoIsStart) {
            playVideo();
        } else {
            if (!vv_play.isPlaying()) {
                startVideo();
            } else {
                pauseVideo();
            }
        }
    }

    private void pauseVideo() {
        vv_play.pause();
        videoIsPause = true;
        StopProgress();
        iv_video_pause.setImageResource(R.drawable.play);

    }

    /**
     * Resumes the existing player and restarts the ticker; no new prepare is needed.
     */
    private void startVideo() {
        videoIsPause = false;
        vv_play.start();
        StartProgress();
        iv_video_preview.setVisibility(View.GONE);
        iv_video_pause.setImageResource(R.drawable.pause);
    }

    /**
     * Sets videoIsGotoFull so the next myRun tick seeks the inline player to the time Utils holds.
     * The current position goes along as an extra when a player exists.
     */
    private void gotoFullScreen() {
        if (isEmptyVideoUrl()) {
            return;
        }
        videoIsGotoFull = true;
        Intent intent = new Intent(mActivity, FullScreenAcitity.class);
        intent.putExtra("video_key", mVideoUrl);
        if (vv_play != null) {
            intent.putExtra("video_start_time", vv_play.getCurrentPosition());
        }
        mActivity.startActivity(intent);
    }

    public static int getCurrentPlayTime() {
        return Utils.getVideoCurrentPlayTime();
    }

    public boolean isEmptyVideoUrl() {
        if (StringUtils.isEmpty(mVideoUrl)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a fresh VideoView for mVideoUrl and wires its listeners. The pause button stays
     * disabled until onPrepared, so the button cannot toggle a player that is not ready.
     */
    private void playVideo() {
        if (isEmptyVideoUrl()) {
            return;
        }
        videoIsStart = true;
        videoIsPause = false;
        if (mActivity instanceof MainActivity) {
        }
        iv_video_progress.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(mVideoUrl);
        addVideoPlayView();
        vv_play.setVideoURI(uri);
        vv_play.requestFocus();
        vv_play.seekTo(0);
        iv_video_pause.setEnabled(false);
        // Until the video is prepared, taps on the video area are absorbed by an empty listener.
        // onPrepared then swaps in the control-bar toggle.
        explore_video_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer arg0) {
                videoIsPrepare = true;
                sb_progress.setEnabled(true);
                tv_all_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(vv_play.getDuration())));
                // The seek bar uses milliseconds: its max is the duration, and myRun feeds it the
                // current position in milliseconds.
                sb_progress.setMax(vv_play.getDuration());
                sb_progress.setProgress(0);
                iv_video_progress.setVisibility(View.GONE);
                iv_video_pause.setEnabled(true);
                explore_video_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (rl_play_control.getVisibility() == View.GONE) {
                            rl_play_control.setVisibility(View.VISIBLE);
                        } else {
                            rl_play_control.setVisibility(View.GONE);
                        }
                    }
                });
                // The ticker starts only once the duration and seek bar max are known.
                StartProgress();
            }
        });
        vv_play.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {

                iv_video_progress.setVisibility(View.GONE);
                iv_video_pause.setImageResource(R.drawable.play);
                StopProgress();
                // Returning false lets VideoView apply its own default error handling after the UI
                // is reset here.
                return false;
            }
        });
        vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                iv_video_pause.setImageResource(R.drawable.play);
                sb_progress.setProgress(0);
                iv_video_start_iv.setVisibility(View.VISIBLE);
                rl_play_control.setVisibility(View.GONE);
                // The instrument panel comes back after playback only if initRelationMusical
                // showed it for this post.
                if (hasRelationMusical) {
                    subjectTypeVideoLl.setVisibility(View.VISIBLE);
                }
                iv_video_preview.setVisibility(View.VISIBLE);
                StopProgress();
            }
        });

        // The preview is hidden and start is requested right away. The VideoView begins playing
        // once preparation finishes.
        iv_video_preview.setVisibility(View.GONE);

        vv_play.start();
        iv_video_pause.setImageResource(R.drawable.pause);

    }

    /**
     * 添加播放视频布局和VideoView
     */
    private void addVideoPlayView() {
        // Each call adds a new VideoView to the container. initVideoView removes the old one only
        // when playback had started.
        vv_play = new VideoView(mActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vv_play.setLayoutParams(layoutParams);
        vv_play_fl.addView(vv_play);
    }

    public void StartProgress() {
        myHandle.post(myRun);
    }

    public void StopProgress() {
        myHandle.removeCallbacks(myRun);
    }

    /**
     * Resets this card's audio state for a new bind without touching the shared helper. Another
     * card's audio keeps playing, but its ticker will notice the path mismatch.
     */
    public void initAudioTypeSubject() {
        audioControIv.setVisibility(View.VISIBLE);
        playStatus = playStatus_stop;
        mAudioMediaPath = "";
        mAudioProgress = 0;
        mAudioAllDuration = 0;
        holoCircularProgressBar.setProgress(0);
        iv_audio_progress.setVisibility(View.GONE);
    }

    private void audioTypeSubject(final int position, final SubjectModel model, View.OnClickListener onClickListener) {
        initAudioTypeSubject();
        audio_main_rl.setVisibility(View.VISIBLE);
        // The instrument panel is filled before the resource check, so it shows even when the
        // audio resource is missing.
        initRelationMusical(model, onClickListener);
        SubjectContentResourcesModel audioRl = model.getContent().getContentResourceByType(Constants.SUBJECTTYPE_AUDIO);

        if (audioRl == null || StringUtils.isEmpty(audioRl.getResource())) {
            return;
        }
        SubjectContentResourcesModel imageRl = model.getContent().getContentResourceByType(Constants.SUBJECTTYPE_IMAGE);
        String imageUrl = "";
        if (imageRl != null) {
            imageUrl = imageRl.getResource();
        }
        String Width = "540";
        String Height = "380";
        ImageViewUtils.setImageViewForUrl(head_image_civ, imageUrl, Width, Height, 1);
        // The same image is used twice: sharp in the round head view and blurred behind it.
        ImageViewUtils.setImageViewForUrlWithVague(audio_bg_iv, imageUrl);
        audioControIv.setOnClickListener(new OnClickListenerNoDouble() {

            @Override
            public void onNoDoubleClick(View v) {
                // playStatus decides the action. Stopped prepares from the start, playing pauses,
                // and paused resumes or restarts through startAudioFromPause.
                switch (playStatus) {
                    case playStatus_stop:
                        playAudio(position, model);
                        break;
                    case playStatus_playing:
                        pauseAudio();
                        break;
                    case playStatus_pause:
                        startAudioFromPause(position, model);
                        break;
                }
            }
        });
    }

    /**
     * Starts this card's audio, either reusing the shared helper when it already holds the same
     * URL or stopping it and creating a new one. Until onPrepared, the button is replaced by a
     * spinner and the card area absorbs taps through an empty listener.
     */
    private void playAudio(int position, SubjectModel model) {
        UMHelper.onEvent(Constants.click_play, "streamId", model.getStreamId() + "", "type",
                Constants.SUBJECTTYPE_AUDIO + "");
        // Recorded before the resource check below, so the position is set even when no audio is
        // found.
        sPlayingAuidoPosition = position;
        isStartVideo = true;
        audioControIv.setVisibility(View.GONE);
        iv_audio_progress.setVisibility(View.VISIBLE);
        audio_main_rl.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {

            }
        });
        SubjectContentResourcesModel audioRl = model.getContent().getContentResourceByType(Constants.SUBJECTTYPE_AUDIO);
        if (audioRl == null || StringUtils.isEmpty(audioRl.getResource())) {
            return;
        }
        mAudioMediaPath = audioRl.getResource();
        mAudioMediaPath = MediaPlayerHelper.getCompleteAudioUrl(mAudioMediaPath);
        if (mMediaPlayerHelper == null) {
            mMediaPlayerHelper = new MediaPlayerHelper(mAudioMediaPath);
        } else if (!mAudioMediaPath.equals(mMediaPlayerHelper.getmMediaPath())) {
            mMediaPlayerHelper.stop();
            mMediaPlayerHelper = new MediaPlayerHelper(mAudioMediaPath);
        }
        playStatus = playStatus_playing;
        // The ring restarts from zero and any rotation left from another card is ended before the
        // new preparation.
        mAudioProgress = 0;
        holoCircularProgressBar.setProgress(0);
        endAnimo();
        mMediaPlayerHelper.playAudio(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer arg0) {
                preparedPlayAudio();
            }
        }, new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                ToastUtils.longToast("文件加载失败,请稍后再试");
                audioControIv.setVisibility(View.VISIBLE);
                audioControIv.setImageResource(conterImageIdArray[0]);
                iv_audio_progress.setVisibility(View.GONE);
                playStatus = playStatus_stop;
                // On failure the helper is destroyed but the static reference stays set. The next
                // playAudio compares paths and may reuse it.
                mMediaPlayerHelper.onDestroy();
                holoCircularProgressBar.setProgress(0);
                stopAudioProgressUpdate();
                return false;
            }

        });
    }

    /**
     * Starts looping playback. The UI work is posted to the shared handler: it restores the
     * button, reads the duration, starts the ring ticker and makes this card's panel the rotating
     * view from angle 0.
     */
    private void preparedPlayAudio() {

        mMediaPlayerHelper.setLooping(true);

        mMediaPlayerHelper.start();
        myHandle.post(new Runnable() {
            @Override
            public void run() {
                audio_main_rl.setOnClickListener(null);
                audioControIv.setImageResource(conterImageIdArray[1]);
                iv_audio_progress.setVisibility(View.GONE);
                audioControIv.setVisibility(View.VISIBLE);
                initAudioDuration();
                startAudioProgressUpdate();
                sAnimView = audio_show_rl;
                startAnimo(false);
            }
        });
    }

    /**
     * Cancelling the animator leaves animoStartAngle at the last angle reached, so resume
     * continues from there.
     */
    private void pauseAudio() {
        pauseAnimo();
        audioControIv.setImageResource(conterImageIdArray[0]);
        playStatus = playStatus_pause;
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.pause();
        }
        stopAudioProgressUpdate();
    }

    /**
     * Resumes only if the shared helper still plays this card's URL. The progress is resynced from
     * the player in seconds. If another card took the helper, it is destroyed and playback
     * restarts from the beginning.
     */
    private void startAudioFromPause(int position, SubjectModel model) {
        if (mMediaPlayerHelper != null) {
            if (mAudioMediaPath.equals(mMediaPlayerHelper.getmMediaPath())) {
                audioControIv.setImageResource(conterImageIdArray[1]);
                playStatus = playStatus_playing;
                // startAnimo(true) is called before sAnimView is checked. If endAnimo ran in the
                // meantime, the view is null and nothing spins.
                startAnimo(true);
                mMediaPlayerHelper.start();
                mAudioProgress = mMediaPlayerHelper.getCurrentPosition() / 1000;
                startAudioProgressUpdate();
                return;
            }
        }
        stopAudioPlaying();
        playAudio(position, model);
    }

    /**
     * Removes only this holder's AudioRunnable from the shared handler; other holders' tickers
     * keep running.
     */
    public void stopAudioProgressUpdate() {
        myHandle.removeCallbacks(AudioRunnable);
    }

    /**
     * The first tick comes one second after start, matching the one-second step added per tick.
     */
    private void startAudioProgressUpdate() {
        myHandle.postDelayed(AudioRunnable, 1000);
    }

    /**
     * Converts the helper's duration to seconds. A zero result becomes 1 so the ratio in
     * AudioRunnable never divides by zero.
     */
    private void initAudioDuration() {
        mAudioAllDuration = mMediaPlayerHelper.getDuration() / 1000;
        if (mAudioAllDuration == 0) {
            mAudioAllDuration = 1;
        }
    }

    /**
     * Static, so any caller can end the shared playback. It does nothing when no helper exists;
     * otherwise it stops the rotation, destroys the helper and clears the playing position.
     */
    public static void stopAudioPlaying() {
        if (mMediaPlayerHelper == null) {
            return;
        }
        endAnimo();
        mMediaPlayerHelper.onDestroy();
        mMediaPlayerHelper = null;
        sPlayingAuidoPosition = -1;
    }


    /**
     * A fresh start resets the angle to 0, while a resume keeps the saved angle. Each turn runs
     * from the start angle to start plus 360 over animoTime. Example: paused at 90 degrees, it
     * resumes from 90 toward 450.
     */
    private static void startAnimo(boolean sPauseFrom) {
        if (!sPauseFrom) {
            animoStartAngle = 0;
        }
        if (sAnimView == null) {
            return;
        }
        mObjectAnimator = AnimatorUtils.rotation(sAnimView, animoTime, animoStartAngle, 360 + animoStartAngle);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        // Saves each animated angle so that a later pause and resume continues from the same spot.
        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                animoStartAngle = value;
            }
        });
        if (!mObjectAnimator.isStarted()) {
            mObjectAnimator.start();
        }

    }

    private static void pauseAnimo() {
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
    }

    /**
     * Clears the view's animation and ends the animator, then nulls both, so a later startAnimo
     * needs a new sAnimView.
     */
    private static void endAnimo() {
        if (sAnimView != null) {
            sAnimView.clearAnimation();
            sAnimView = null;
        }
        if (mObjectAnimator != null) {
            mObjectAnimator.end();
            mObjectAnimator = null;
        }
    }
}
