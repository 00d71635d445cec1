/*
 * Binds one feed item into a reusable list row and runs inline video and audio playback for it.
 * initSubjectViewBySubjectModel fills the author header, text and counters, hides every media
 * panel, tags the click targets and then hands off to the image-grid, audio, video or long-graphic
 * binder chosen by the content type. Video plays in a VideoView created on first play, and its
 * time label and seek bar are polled once a second through myRun. Audio goes through one static
 * MediaPlayerHelper, one rotation animator and one playing position shared by all rows, so
 * starting a different track in one row stops another row's track. All polling runs on a static
 * Handler that each constructor overwrites, so a Handler must be passed in before any binding or
 * playback starts.
 */
package com.brimelin.main.explore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.brimelin.Widget.CircleImageView;
import com.brimelin.Widget.NoScrollGridView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.SelectableRoundedImageView;
import com.brimelin.adapter.SubjectImageGridAdapter;
import com.brimelin.constants.Constants;
import com.brimelin.main.activity.FullScreenAcitity;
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

public class SubjectViewHolder1111 extends RecyclerView.ViewHolder {
    /**
     * The disc view that is rotating while audio plays. It is static, so only one row spins at a
     * time; preparedPlayAudio sets it and endAnimo clears it.
     */
    private static View sAnimView;
    /**
     * The one audio player shared by every row. playAudio replaces it when the path changes, and
     * stopAudioPlaying destroys it and sets it to null.
     */
    public static MediaPlayerHelper mMediaPlayerHelper;
    /**
     * Adapter position of the row whose audio was last started, or -1 after stopAudioPlaying has
     * released the shared player.
     */
    public static int sPlayingAuidoPosition = -1;
    /**
     * Account id passed to ImageViewUtils.initHeadView while the header is bound. Set it before
     * binding, or the empty default is used.
     */
    private String mCourrentAcountId = "";

    public String getmCourrentAcountId() {
        return mCourrentAcountId;
    }

    public void setmCourrentAcountId(String mCourrentAcountId) {
        this.mCourrentAcountId = mCourrentAcountId;
    }

    /**
     * Inflates the subject layout with no parent and builds the holder with the constructor that
     * looks up the views, so every view field is filled.
     */
    public static SubjectViewHolder1111 CreateSubjectViewHolder(Activity mActivity, Handler myHandle, boolean isLongGraphic) {
        View rootView = View.inflate(mActivity, R.layout.subject, null);

        return new SubjectViewHolder1111(mActivity, myHandle, rootView);
    }

    RelativeLayout longGraphicMailRl;
    TextView longGraphicTitle;
    SelectableRoundedImageView longGraphicIv;//长图
    ImageView longGraphicSubjectTypeVideoRelationBrandIamge;
    TextView longGraphicSubjectTypeVideoRelationModelName;
    TextView longGraphicSubjectTypeVideoRelationClassification;
    LinearLayout longGraphicSubjectTypeVideoRelationMusical;
    ImageView longGraphicSubjectTypeVideoRelationHead;
    private RelativeLayout explore_video_rl;
    public HoloCircularProgressBar holoCircularProgressBar;
    private VideoView vv_play;
    private ProgressBar iv_video_progress;
    private RelativeLayout rl_play_control;
    private TextView tv_play_process;
    private ImageView iv_video_pause;
    private ImageView iv_video_full;
    private ImageView iv_video_preview;
    private ImageView iv_video_start_iv;
    private String videoDetailsInfo;
    private TextView tv_all_process;
    private SeekBar sb_progress;
    public LinearLayout subjectTypeVideoLl;
    private LinearLayout vv_play_fl;
    /**
     * Full video URL built by MediaPlayerHelper.getCompleteVideoUrl. While it is empty, playVideo
     * and gotoFullScreen return without doing anything.
     */
    private String mVideoUrl;
    public ImageView subjectTypeVideoRelationBrandIamge;
    public ImageView subjectTypeVideoRelationHead;
    public TextView subjectTypeVideoRelationClassification;
    public TextView subjectTypeVideoRelationModelName;
    private boolean mIsOnTouchBlankPositionListener = false;
    private boolean isChangSeekBar = false;//是否按住进度条移动
    /**
     * Static, so every row posts its runnables to the Handler given to the most recently built
     * holder.
     */
    private static Handler myHandle;
    private Activity mActivity;
    /**
     * Static rotation state for the audio disc. A full turn takes animoTime (5000 ms), and
     * animoStartAngle keeps the last animated angle so a resumed turn continues from it.
     */
    private static ObjectAnimator mObjectAnimator;
    private static long animoTime = 5 * 1000;
    private static float animoStartAngle;
    private boolean isStartVideo = false;
    public View rootView;
    public RelativeLayout headImageRoot;
    public TextView subjectContent;
    public TextView subjectTimeTv;
    public TextView userNameTv;
    public NoScrollGridView subjectTypeIamgeGridGv;
    public LinearLayout locationLl;
    public TextView locationTv;
    public LinearLayout likeLl;
    public TextView likeTv;
    public ImageView shareIv;
    public ImageView likeIv;
    public LinearLayout commentLl;
    public TextView commentTv;
    public ImageView subjectMoreSelectIv;
    public LinearLayout rootLinearLayout;
    public RelativeLayout audio_main_rl;
    public RelativeLayout audio_show_rl;
    public ImageView audio_bg_iv;
    public CircleImageView head_image_civ;
    public ImageView audioControIv;
    public ProgressBar iv_audio_progress;
    /**
     * Cover image URL for the video preview, or an empty string when the item has no image
     * resource.
     */
    private String headImageUrl = "";
    private boolean videoIsPrepare = false;//视频是否准备好了~
    private boolean videoIsGotoFull = false;//标识是否从横屏回来
    private boolean hasRelationMusical = false;//是否关联了乐器
    /**
     * True once playVideo has created a VideoView and asked it to play. beginVideo uses this to
     * choose between creating a player and toggling the existing one.
     */
    private boolean videoIsStart = false;
    private boolean videoIsPause = false;
    /**
     * Progress poller for the video. Each run reads the position, posts the label and seek-bar
     * update to the Handler, and reschedules itself one second later while the video plays.
     */
    private Runnable myRun = new Runnable() {
        private int currentPosition;

        @Override
        public void run() {
            // After a return from full screen, the first tick seeks to the play time stored
            // through Utils, so playback picks up where the full-screen view stopped.
            if (videoIsGotoFull) {
                videoIsGotoFull = false;
                vv_play.seekTo(getCurrentPlayTime());
            }
            // The position is copied into a field so the posted inner runnable shows the value
            // read in this tick.
            currentPosition = vv_play.getCurrentPosition();
            myHandle.post(new Runnable() {
                @Override
                public void run() {
                    tv_play_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(currentPosition)));
                    sb_progress.setProgress(currentPosition);
                }
            });
            // The seek bar's maximum is the duration in ms set in onPrepared. Once the bar reads
            // that maximum, this run does not reschedule.
            if (sb_progress.getProgress() == sb_progress.getMax()) {
                return;
            }
            // Only a playing video keeps the chain going. After a pause or stop, nothing runs
            // again until StartProgress posts myRun.
            if (vv_play != null && vv_play.isPlaying()) {
                myHandle.postDelayed(myRun, 1000);//每秒运行一次
            }
        }
    };

    /**
     * Fills the long-graphic panel and hides the more, location and plain-text views. If the first
     * resource is not of type 1, it only wires the click with the stream id and hides the
     * instrument panel, without loading an image. If the resource list is null or empty, the panel
     * is shown but its image, title and listeners keep whatever the previous binding set.
     */
    private void LongGraphicTypeSubject(final Activity activity, final SubjectModel subjectModel, View.OnClickListener onClickListener) {
        subjectMoreSelectIv.setVisibility(View.GONE);
        locationLl.setVisibility(View.GONE);
        longGraphicMailRl.setVisibility(View.VISIBLE);
        subjectContent.setVisibility(View.GONE);
         /* 长图*/
        SubjectConTentModel subjectConTentModel = subjectModel.getContent();
        List<SubjectContentResourcesModel> subjectContentResourcesModels = subjectConTentModel.getContentResources();
        if (subjectContentResourcesModels != null && subjectContentResourcesModels.size() > 0) {
            if (subjectContentResourcesModels.get(0).getType() != 1) {
                longGraphicIv.setTag(subjectModel.getStreamId());
                longGraphicIv.setOnClickListener(onClickListener);
                longGraphicSubjectTypeVideoRelationMusical.setVisibility(View.GONE);
                return;
            }
            String longGraphicImageIvUrl = subjectContentResourcesModels.get(0).getResource();
            ImageViewUtils.setImageViewForUrl(longGraphicIv, longGraphicImageIvUrl, "540", "380", 1);
            longGraphicTitle.setText(subjectConTentModel.getContentText());
            longGraphicIv.setTag(subjectModel.getStreamId());
            // The tag_second value of true marks this image as a long-graphic target for the
            // shared click listener. Ordinary rows carry false.
            longGraphicIv.setTag(R.id.tag_second, true);
            longGraphicIv.setOnClickListener(onClickListener);

            MusicalInstrumentIdModel instrument = subjectModel.getContent().getInstrument();
            if (instrument != null) {
                longGraphicSubjectTypeVideoRelationMusical.setVisibility(View.VISIBLE);
                longGraphicSubjectTypeVideoRelationMusical.setTag(instrument.getInstrumentId());
                longGraphicSubjectTypeVideoRelationMusical.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads back the instrument id stored as this view's tag and opens
                                // the instrument detail screen with it as a string.
                                int InstrumentId = (int) v.getTag();
                                StartActivityUtils.gotoMusicalDetailActivity(activity, InstrumentId + "");
                            }
                        });
                ImageViewUtils.setImageViewForUrl(longGraphicSubjectTypeVideoRelationHead, instrument.getCategoryImage(), "88");
                ImageViewUtils.setImageViewForUrl(longGraphicSubjectTypeVideoRelationBrandIamge, instrument.getBrandImage());
                // The classification line is hidden when it is empty, so no blank row takes up
                // space.
                if (StringUtils.isEmpty(instrument.getClassification())) {
                    longGraphicSubjectTypeVideoRelationClassification.setVisibility(View.GONE);
                } else {
                    longGraphicSubjectTypeVideoRelationClassification.setVisibility(View.VISIBLE);
                    longGraphicSubjectTypeVideoRelationClassification.setText(instrument.getClassification());
                }
                longGraphicSubjectTypeVideoRelationModelName.setText(instrument.getModelName());
            } else {
                longGraphicSubjectTypeVideoRelationMusical.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stores the activity, replaces the shared static Handler and looks up every child view, so
     * the binding methods can be used.
     */
    public SubjectViewHolder1111(Activity mActivity, Handler myHandle, View itemView) {
        super(itemView);
        this.mActivity = mActivity;
        SubjectViewHolder1111.myHandle = myHandle;
        rootView = itemView;
        findViews(itemView);
    }

    /**
     * Stores only the activity and the shared Handler. This constructor sets neither rootView nor
     * the view fields.
     */
    public SubjectViewHolder1111(Activity mActivity, Handler myHandle, View itemView, boolean isLongGraphic) {
        super(itemView);
        this.mActivity = mActivity;
        SubjectViewHolder1111.myHandle = myHandle;
    }


    /**
     * Returns the video area to its idle state: the start overlay and preview are shown, the
     * controls are hidden, the seek bar is zeroed and disabled, and polling stops. The old
     * VideoView is stopped and removed only when the container has a child and playback was
     * started; otherwise the existing view stays in the container.
     */
    private void initVideoView() {
        if (this.vv_play_fl.getChildCount() > 0) {
            if (this.vv_play != null && videoIsStart) {
                // stopPlayback releases the media player before the view is detached. Setting
                // vv_play to null makes the next playVideo build a fresh view.
                this.vv_play.stopPlayback();
                this.vv_play = null;
                this.vv_play_fl.removeAllViews();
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
        // Clears the shared play time so that a later return from full screen does not seek a
        // newly bound video to the old video's position.
        Utils.setVoideoCurrentPlayTime(0);
        // Removes only this holder's myRun from the shared Handler. Other rows' poll chains keep
        // running.
        StopProgress();
    }

    private void findViews(View itemView) {
        rootLinearLayout = (LinearLayout) itemView.findViewById(R.id.root_view);


        // Forces the row to the full display width, with the height following its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLinearLayout.setLayoutParams(params);

        subjectTypeVideoRelationClassification = (TextView) itemView.findViewById(R.id.subject_type_video_relation_classification);//厂商和品牌
        subjectTypeVideoRelationModelName = (TextView) itemView.findViewById(R.id.subject_type_video_relation_model_name);//厂商和品牌
        //音头
        subjectTypeVideoRelationBrandIamge = (ImageView) itemView.findViewById(R.id.subject_type_video_relation_brand_iamge);
        headImageRoot = (RelativeLayout) itemView.findViewById(R.id.head_image_root);
        userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
        subjectTimeTv = (TextView) itemView.findViewById(R.id.subject_detail_tv);

        subjectMoreSelectIv = (ImageView) itemView.findViewById(R.id.subject_more_select_iv);

        subjectContent = (TextView) itemView.findViewById(R.id.subject_content);
        subjectTypeVideoRelationHead = (ImageView) itemView.findViewById(R.id.subject_type_video_relation_head);
        subjectTypeVideoLl = (LinearLayout) itemView.findViewById(R.id.subject_type_video_relation_musical);
        subjectTypeIamgeGridGv = (NoScrollGridView) itemView.findViewById(R.id.subject_type_iamge_grid_gv);

        locationLl = (LinearLayout) itemView.findViewById(R.id.location_ll);
        likeLl = (LinearLayout) itemView.findViewById(R.id.like_ll);
        commentLl = (LinearLayout) itemView.findViewById(R.id.comment_ll);

        locationTv = (TextView) itemView.findViewById(R.id.location_tv);
        likeTv = (TextView) itemView.findViewById(R.id.like_tv);
        commentTv = (TextView) itemView.findViewById(R.id.comment_tv);
        shareIv = (ImageView) itemView.findViewById(R.id.share_iv);
        likeIv = (ImageView) itemView.findViewById(R.id.like_iv);


        //视频
        explore_video_rl = (RelativeLayout) itemView.findViewById(R.id.explore_video_rl);
        iv_video_progress = (ProgressBar) itemView.findViewById(R.id.iv_video_progress);
        rl_play_control = (RelativeLayout) itemView.findViewById(R.id.rl_play_control);
        tv_play_process = (TextView) itemView.findViewById(R.id.tv_play_process);//当前进度
        iv_video_pause = (ImageView) itemView.findViewById(R.id.iv_video_pause);
        iv_video_full = (ImageView) itemView.findViewById(R.id.iv_video_full);
        iv_video_preview = (ImageView) itemView.findViewById(R.id.iv_video_preview);
        iv_video_start_iv = (ImageView) itemView.findViewById(R.id.iv_video_start_iv);
        tv_all_process = (TextView) itemView.findViewById(R.id.tv_all_process);
        sb_progress = (SeekBar) itemView.findViewById(R.id.sb_progress);
        vv_play_fl = (LinearLayout) itemView.findViewById(R.id.vv_play_fl);


        //音频
        audio_main_rl = (RelativeLayout) itemView.findViewById(R.id.audio_main_rl);
        audio_show_rl = (RelativeLayout) itemView.findViewById(R.id.audio_show_rl);
        audio_bg_iv = (ImageView) itemView.findViewById(R.id.audio_bg_iv);
        holoCircularProgressBar = (HoloCircularProgressBar) itemView.findViewById(R.id.holoCircularProgressBar);
        head_image_civ = (CircleImageView) itemView.findViewById(R.id.head_image_civ);
        audioControIv = (ImageView) itemView.findViewById(R.id.audio_contro_iv);
        iv_audio_progress = (ProgressBar) itemView.findViewById(R.id.iv_audio_progress);
        //长图

        longGraphicSubjectTypeVideoRelationClassification = (TextView) itemView.findViewById(R.id.long_graphic_subject_type_video_relation_classification);//厂商和品牌
        //音头
        longGraphicSubjectTypeVideoRelationBrandIamge = (ImageView) itemView.findViewById(R.id.long_graphic_subject_type_video_relation_brand_iamge);

        longGraphicSubjectTypeVideoRelationHead = (ImageView) itemView.findViewById(R.id.long_graphic_subject_type_video_relation_head);
        longGraphicIv = (SelectableRoundedImageView) itemView.findViewById(R.id.long_graphic_iv);

        longGraphicMailRl = (RelativeLayout) itemView.findViewById(R.id.long_graphic_mail_rl);
        longGraphicTitle = (TextView) itemView.findViewById(R.id.long_graphic_title);
        //音头

        longGraphicSubjectTypeVideoRelationMusical = (LinearLayout) itemView.findViewById(R.id.long_graphic_subject_type_video_relation_musical);

        longGraphicSubjectTypeVideoRelationModelName = (TextView) itemView.findViewById(R.id.long_graphic_subject_type_video_relation_model_name);

    }

    public void initSubjectViewBySubjectModel(final Activity activity, SubjectModel subjectModel, int position,
                                              View.OnClickListener onClickListener) {
        initSubjectViewBySubjectModel(activity, false,
                subjectModel, position, onClickListener);
    }

    /**
     * Main binder, called for each recycled row. If the profile is null it returns at once, and
     * the row keeps whatever the previous binding put in it. Otherwise it writes the header, time,
     * text and counters, resets every media panel to hidden, sends the item to its type binder,
     * and tags each clickable view for the shared click listener.
     */
    public void initSubjectViewBySubjectModel(final Activity activity, boolean isGridView, SubjectModel subjectModel, int position,
                                              View.OnClickListener onClickListener) {
        UserInfoModel userInfoModel = subjectModel.getProfile();
        SubjectConTentModel subjectConTentModel = subjectModel.getContent();
        CounterModel counterModel = subjectModel.getCounter();
        if (userInfoModel == null) {
            return;
        }
        //个数头像和昵称
        ImageViewUtils.initHeadView(activity, headImageRoot, userInfoModel, mCourrentAcountId);
        userNameTv.setText(userInfoModel.getNickname());
        //时间
        subjectTimeTv.setText(DateUtils.getLastTime(subjectModel.getCreateTime()));
        //显示文字
        String subjectContentStr = subjectConTentModel.getContentText();
        // Non-empty text goes through showAndClickSpecialTags together with the click listener.
        // Empty text is cleared so a recycled row does not show old text.
        if (!StringUtils.isEmpty(subjectContentStr)) {
            subjectContent.setTag(subjectModel.getStreamId());
            StringUtils.showAndClickSpecialTags(activity, subjectContent, subjectContentStr, onClickListener);
        } else {
            subjectContent.setText("");
        }

        // Every type-specific panel is hidden here, and each branch below shows only its own. A
        // content type that matches no branch therefore shows no media.
        subjectTypeIamgeGridGv.setVisibility(View.GONE);
        explore_video_rl.setVisibility(View.GONE);
        audio_main_rl.setVisibility(View.GONE);
        longGraphicMailRl.setVisibility(View.GONE);
        locationLl.setVisibility(View.VISIBLE);
        subjectMoreSelectIv.setVisibility(View.VISIBLE);
        subjectContent.setVisibility(View.VISIBLE);

        subjectTypeVideoLl.setVisibility(View.GONE);
        //标记位
        rootLinearLayout.setTag(R.id.tag_second, false);
        commentLl.setTag(R.id.tag_second, false);
        subjectContent.setTag(R.id.tag_second, false);

        if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_IMAGE) {//图片
            imageTypeSubject(activity, isGridView, subjectModel.getStreamId(), subjectConTentModel.getContentResources());
        } else if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_AUDIO) {//音频
            audioTypeSubject(position, subjectModel, onClickListener);
        } else if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_VIDEO) {//视频
            videoTypeSubject(subjectModel, onClickListener);
        } else if (subjectConTentModel.getContentType() == Constants.SUBJECTTYPE_LONG_GRAPHIC) {//长图
            LongGraphicTypeSubject(activity, subjectModel, onClickListener);
            //标记位
            rootLinearLayout.setTag(R.id.tag_second, true);
            commentLl.setTag(R.id.tag_second, true);
            subjectContent.setTag(R.id.tag_second, true);
        }


        locationTv.setText(subjectConTentModel.getGeoText());
        // String concatenation turns the like count into text; for example, 12 becomes "12".
        likeTv.setText(counterModel.getLikes() + "");
        if (subjectModel.isLike()) {
            likeIv.setImageResource(R.mipmap.feed_icon_heart_pressed);
        } else {
            likeIv.setImageResource(R.mipmap.icon_heart_normal);

        }
        //点赞
        likeLl.setTag(position);
        likeLl.setOnClickListener(onClickListener);
        commentTv.setText("" + counterModel.getComments());
        //赋值跳转activity
        rootLinearLayout.setTag(subjectModel.getStreamId());
        rootLinearLayout.setOnClickListener(onClickListener);
        //更多选择
        subjectMoreSelectIv.setTag(position);
        subjectMoreSelectIv.setOnClickListener(onClickListener);
        //评论
        commentLl.setTag(subjectModel.getStreamId());
        commentLl.setOnClickListener(onClickListener);
        //分享
        shareIv.setTag(subjectModel);
        shareIv.setOnClickListener(onClickListener);
    }


    /**
     * Shows the image grid tagged with the stream id and gives it a new SubjectImageGridAdapter
     * built with !isGridView and 3.
     */
    private void imageTypeSubject(final Activity activity, boolean isGridView, final int streamId, final List<SubjectContentResourcesModel> resourceList) {
        //内容
        subjectTypeIamgeGridGv.setVisibility(View.VISIBLE);
        subjectTypeIamgeGridGv.setTag(streamId);
        subjectTypeIamgeGridGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        SubjectImageGridAdapter discoveryTagGridAdapter = new SubjectImageGridAdapter(activity,
                !isGridView, resourceList, 3);
        subjectTypeIamgeGridGv.setAdapter(discoveryTagGridAdapter);
        // Only in grid mode does this method add listeners. A touch on empty grid space opens the
        // item detail screen, and a tap on an image opens the photo viewer. Outside grid mode, a
        // blank-touch listener can be set from outside through setGridViewmTouchBlankPosListener.
        if (isGridView) {
            subjectTypeIamgeGridGv.setOnTouchBlankPositionListener(new NoScrollGridView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlank(MotionEvent event, View view) {
                    // Reads the Integer tag from the view the callback passes, which is expected
                    // to be the grid tagged with the stream id above.
                    int streamId = (int) view.getTag();
                    StartActivityUtils.gotoExploreDetailActivity(activity, "" + streamId);
                }
            });
            subjectTypeIamgeGridGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                    // Rebuilds the list of all resource URLs on each tap. The starting index comes
                    // from the tapped item's own tag, not from the position argument.
                    ArrayList<String> bigImages = new ArrayList<>();
                    for (SubjectContentResourcesModel subjectContentResourcesModel : resourceList) {
                        bigImages.add(subjectContentResourcesModel.getResource());
                    }
                    int imageIndex = (int) view.getTag();
                    UMHelper.onEvent(
                            Constants.click_play,
                            "streamId", streamId + "",
                            "type", Constants.SUBJECTTYPE_IMAGE + ""
                    );
                    StartActivityUtils.goToPhotoActivity(activity, imageIndex, bigImages);
                }
            });
        }

    }

    /**
     * Lets the owner replace the blank-touch handler. The null check covers a holder whose views
     * were never looked up.
     */
    public void setGridViewmTouchBlankPosListener(NoScrollGridView.OnTouchBlankPositionListener mTouchBlankPosListener) {
        if (subjectTypeIamgeGridGv != null) {
            subjectTypeIamgeGridGv.setOnTouchBlankPositionListener(mTouchBlankPosListener);
        }
    }


    /**
     * Resets the player and shows the video panel. If there is no video resource or its URL is
     * empty, it returns before any listener is bound. Otherwise it stores the full URL, loads the
     * preview image and wires the controls.
     */
    private void videoTypeSubject(final SubjectModel subjectModel, View.OnClickListener onClickListener) {
        initVideoView();
        explore_video_rl.setVisibility(View.VISIBLE);
        //设置视频图片
        SubjectContentResourcesModel contentResourcesModel = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_VIDEO);
        if (contentResourcesModel == null || StringUtils.isEmpty(contentResourcesModel.getResource())) {
            return;
        }
        mVideoUrl = contentResourcesModel.getResource();
        mVideoUrl = MediaPlayerHelper.getCompleteVideoUrl(mVideoUrl);
        SubjectContentResourcesModel contentResourcesModelIamge = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_IMAGE);
        if (contentResourcesModelIamge != null) {
            headImageUrl = contentResourcesModelIamge.getResource();
        } else {
            headImageUrl = "";
        }
        ImageViewUtils.setImageViewForUrl(iv_video_preview, headImageUrl, "540", "380", 1);
        // The pause button logs a play event and then toggles play or pause through beginVideo.
        iv_video_pause.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                UMHelper.onEvent(
                        Constants.click_play,
                        "streamId", subjectModel.getStreamId() + "",
                        "type", Constants.SUBJECTTYPE_VIDEO + ""
                );
                beginVideo();
            }
        });
        // Before full screen opens, the inline video is paused and polling stops, so the two
        // players do not run at the same time.
        iv_video_full.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                if (vv_play != null && vv_play.isPlaying()) {
                    vv_play.pause();
                    videoIsPause = true;
                    iv_video_pause.setImageResource(R.drawable.play);
                }
                StopProgress();
                gotoFullScreen();
            }
        });
        // The large start overlay hides itself and the instrument panel, so they do not cover the
        // video while it plays.
        iv_video_start_iv.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                iv_video_start_iv.setVisibility(View.GONE);
                subjectTypeVideoLl.setVisibility(View.GONE);
                beginVideo();
            }
        });
        // The seek bar moves the video only while the user drags it. The setProgress calls from
        // myRun and from completion leave isChangSeekBar false, so they do not seek.
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (vv_play != null && isChangSeekBar) {
                    vv_play.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isChangSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isChangSeekBar = false;
            }
        });
        initRelationMusical(subjectModel, onClickListener);
    }

    /**
     * Shows and fills the instrument panel when the content has an instrument, and records that in
     * hasRelationMusical so completion can show the panel again. With no instrument, the panel
     * stays hidden as the main binder left it.
     */
    private void initRelationMusical(SubjectModel subjectModel, View.OnClickListener onClickListener) {
        MusicalInstrumentIdModel musicalInstrumentIdModel = subjectModel.getContent().getInstrument();
        if (musicalInstrumentIdModel != null) {
            hasRelationMusical = true;
            subjectTypeVideoLl.setVisibility(View.VISIBLE);
            subjectTypeVideoLl.setTag(musicalInstrumentIdModel.getInstrumentId());
            subjectTypeVideoLl.setOnClickListener(onClickListener);
            ImageViewUtils.setImageViewForUrl(subjectTypeVideoRelationHead, musicalInstrumentIdModel.getCategoryImage(), "88");
            ImageViewUtils.setImageViewForUrl(subjectTypeVideoRelationBrandIamge, musicalInstrumentIdModel.getBrandImage());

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
     * The first press creates and starts the player; later presses pause or resume it. vv_play is
     * set whenever videoIsStart is true, because playVideo sets that flag only after the URL
     * check.
     */
    private void beginVideo() {

        if (!videoIsStart) {
            playVideo();
        } else {
            if (vv_play.isPlaying()) {
                pauseVideo();
            } else {
                startVideo();
            }
        }

    }

    /**
     * Pauses the video, stops polling and shows the play icon.
     */
    private void pauseVideo() {
        vv_play.pause();
        videoIsPause = true;
        StopProgress();
        iv_video_pause.setImageResource(R.drawable.play);
    }

    /**
     * Resumes the video, restarts polling, hides the preview and shows the pause icon.
     */
    private void startVideo() {
        videoIsPause = false;
        vv_play.start();
        StartProgress();
        iv_video_preview.setVisibility(View.GONE);
        iv_video_pause.setImageResource(R.drawable.pause);
    }

    /**
     * Sets videoIsGotoFull so the next myRun tick seeks to the shared play time. It then opens the
     * full-screen screen with the URL and, if a player exists, the current position in ms.
     */
    private void gotoFullScreen() {
        if (isEmptyVideoUrl()) {
            return;
        }
        videoIsGotoFull = true;
        Intent intent = new Intent(mActivity, FullScreenAcitity.class);
        intent.putExtra("video_key", mVideoUrl);
        if (vv_play != null)
            intent.putExtra("video_start_time", vv_play.getCurrentPosition());
        mActivity.startActivity(intent);
    }

    public static int getCurrentPlayTime() {
        return Utils.getVideoCurrentPlayTime();
    }

    public boolean isEmptyVideoUrl() {
        return StringUtils.isEmpty(mVideoUrl);
    }

    /**
     * Creates the VideoView and starts it. The pause button stays disabled and the video area gets
     * a click listener that does nothing until onPrepared, which enables the seek bar and pause
     * button and lets taps show or hide the controls. start() is called before preparation
     * finishes, and polling begins in onPrepared.
     */
    private void playVideo() {
        if (isEmptyVideoUrl()) return;
        videoIsStart = true;
        videoIsPause = false;
        iv_video_progress.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(mVideoUrl);
        addVideoPlayView();
        vv_play.setVideoURI(uri);
        vv_play.requestFocus();
        vv_play.seekTo(0);
        iv_video_pause.setEnabled(false);
        explore_video_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoIsPrepare = true;
                sb_progress.setEnabled(true);
                // The duration is in ms. It sets both the total-time label and the seek-bar
                // maximum, so bar progress and getCurrentPosition use the same unit; a 95000 ms
                // clip gives a maximum of 95000.
                tv_all_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(vv_play.getDuration())));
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
                StartProgress();
            }
        });
        vv_play.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                iv_video_progress.setVisibility(View.GONE);
                iv_video_pause.setImageResource(R.drawable.play);
                StopProgress();
                return false;
            }
        });
        vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion restores the idle look but keeps the VideoView and videoIsStart true.
                // The next press therefore goes through startVideo instead of building a new view.
                iv_video_pause.setImageResource(R.drawable.play);
                sb_progress.setProgress(0);
                iv_video_start_iv.setVisibility(View.VISIBLE);
                rl_play_control.setVisibility(View.GONE);
                if (hasRelationMusical)
                    subjectTypeVideoLl.setVisibility(View.VISIBLE);
                iv_video_preview.setVisibility(View.VISIBLE);
                StopProgress();
            }
        });
        iv_video_preview.setVisibility(View.GONE);
        vv_play.start();
        iv_video_pause.setImageResource(R.drawable.pause);

    }

    /**
     * Builds a new full-size VideoView and adds it to the player container. playVideo calls it on
     * each fresh start.
     */
    private void addVideoPlayView() {
        vv_play = new VideoView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vv_play.setLayoutParams(params);
        vv_play_fl.addView(vv_play);
    }



    /**
     * Posts myRun to run at once. Each call starts its own chain, so repeated calls without
     * StopProgress add further chains.
     */
    public void StartProgress() {
        myHandle.post(myRun);
    }

    /**
     * Removes every pending post of this holder's myRun, which ends all of its chains.
     */
    public void StopProgress() {
        myHandle.removeCallbacks(myRun);
    }

    public String mAudioMediaPath = "";
    /**
     * Both values are in seconds. mAudioProgress counts up once per tick, and mAudioAllDuration is
     * at least 1 after initAudioDuration.
     */
    private float mAudioProgress = 0; // 时间进度
    private float mAudioAllDuration = 0; // 音频media文件总时间s
    /**
     * Index 0 is the icon for the stopped or paused state, and index 1 is the icon while audio
     * plays.
     */
    private int[] conterImageIdArray = {
            R.mipmap.play,
            R.mipmap.suspend
    };
    /**
     * Click states for the audio button. Stop starts a new play, playing pauses, and pause
     * resumes.
     */
    private final int playStatus_stop = 0;//未播放状态
    private final int playStatus_playing = 1;//播放中状态
    private final int playStatus_pause = 2;//暂停播放状态
    private int playStatus = playStatus_stop;
    private boolean isStartAudio = false;

    /**
     * Resets only this row's audio state and progress ring. It leaves the shared player alone, so
     * another row's audio can keep playing.
     */
    public void initAudioTypeSubject() {
        audioControIv.setVisibility(View.VISIBLE);
        playStatus = playStatus_stop;
        mAudioMediaPath = "";
        mAudioProgress = 0; // 时间进度
        mAudioAllDuration = 0; // 音频media文件总时间s

        holoCircularProgressBar.setProgress(0);
        iv_audio_progress.setVisibility(View.GONE);
    }


    /**
     * Resets the audio UI and shows the panel. The instrument panel is wired before the resource
     * check, so it appears even when there is no audio URL. The cover image goes on the disc and,
     * blurred, on the background.
     */
    private void audioTypeSubject(final int position, final SubjectModel subjectModel, View.OnClickListener onClickListener) {
        initAudioTypeSubject();
        audio_main_rl.setVisibility(View.VISIBLE);
        initRelationMusical(subjectModel, onClickListener);

        SubjectContentResourcesModel contentResourcesModel = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_AUDIO);
        if (contentResourcesModel == null || StringUtils.isEmpty(contentResourcesModel.getResource())) {
            return;
        }
        SubjectContentResourcesModel contentResourcesModelIamge = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_IMAGE);
        String headImageUrl = "";
        if (contentResourcesModelIamge != null) {
            headImageUrl = contentResourcesModelIamge.getResource();
        } else {
            headImageUrl = "";
        }
        ImageViewUtils.setImageViewForUrl(head_image_civ, headImageUrl, "540", "380", 1);
        ImageViewUtils.setImageViewForUrlWithVague(audio_bg_iv, headImageUrl);
        audioControIv.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // The state decides the action. The clicks are routed through
                // OnClickListenerNoDouble.
                switch (playStatus) {
                    case playStatus_stop:
                        playAudio(position, subjectModel);
                        break;
                    case playStatus_playing:
                        pauseAudio();
                        break;
                    case playStatus_pause:
                        startAudioFromPause(position, subjectModel);
                        break;
                }
            }
        });


    }

    /**
     * 播放音频
     *
     * @param position
     */
    private void playAudio(int position, SubjectModel subjectModel) {
        UMHelper.onEvent(
                Constants.click_play,
                "streamId", subjectModel.getStreamId() + "",
                "type", Constants.SUBJECTTYPE_AUDIO + ""
        );
        sPlayingAuidoPosition = position;
        isStartVideo = true;
        audioControIv.setVisibility(View.GONE);
        iv_audio_progress.setVisibility(View.VISIBLE);
        audio_main_rl.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {

            }
        });
        SubjectContentResourcesModel contentResourcesModel = subjectModel.getContent().getContentResourceByType(Constants.SUBJECTTYPE_AUDIO);
        if (contentResourcesModel == null || StringUtils.isEmpty(contentResourcesModel.getResource())) {
            return;
        }
        mAudioMediaPath = contentResourcesModel.getResource();
        mAudioMediaPath = MediaPlayerHelper.getCompleteAudioUrl(mAudioMediaPath);
        // If the shared helper holds the same full path, it is reused. If the path differs, the
        // old track is stopped first, so only one track plays.
        if (mMediaPlayerHelper == null) {
            mMediaPlayerHelper = new MediaPlayerHelper(mAudioMediaPath);
        } else {
            String audioMediaPathNew = mAudioMediaPath;
            if (!audioMediaPathNew.equals(mMediaPlayerHelper.getmMediaPath())) {
                mMediaPlayerHelper.stop();
                mMediaPlayerHelper = new MediaPlayerHelper(mAudioMediaPath);
            }
        }
        playStatus = playStatus_playing;

        mAudioProgress = 0;
        holoCircularProgressBar.setProgress(0);
        // Because the animator is static, this stops whichever row's disc was spinning before the
        // new track starts.
        endAnimo();//停止动画
        mMediaPlayerHelper.playAudio(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparedPlayAudio();

            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a load error, a long toast is shown, the row goes back to the stopped state
                // and the helper's resources are released.
                ToastUtils.longToast("文件加载失败,请稍后再试");
                audioControIv.setVisibility(View.VISIBLE);
                audioControIv.setImageResource(conterImageIdArray[0]);
                iv_audio_progress.setVisibility(View.GONE);
                playStatus = playStatus_stop;
                mMediaPlayerHelper.onDestroy();
                holoCircularProgressBar.setProgress(0);
                stopAudioProgressUpdate();
                return false;
            }
        });
    }

    /**
     * Turns looping on and starts the prepared player. The UI work is posted to the Handler: the
     * pause icon, the duration, the per-second progress updates, and a disc rotation starting at 0
     * degrees on this row.
     */
    private void preparedPlayAudio() {
        mMediaPlayerHelper.setLooping(true);
        mMediaPlayerHelper.start();
        //这里设置handler实现动画跟播放进行同步
        myHandle.post(new Runnable() {
            @Override
            public void run() {
                audio_main_rl.setOnClickListener(null);
                audioControIv.setImageResource(conterImageIdArray[1]);
                iv_audio_progress.setVisibility(View.GONE);
                audioControIv.setVisibility(View.VISIBLE);
                //初始化音频时长
                initAudioDuration();
                //进度更新
                startAudioProgressUpdate();
                sAnimView = audio_show_rl;
                startAnimo(false);
            }
        });
    }

    /**
     * 暂停音频播放
     */
    private void pauseAudio() {
        // Cancelling keeps the animator and the angle saved by its update listener, so
        // startAnimo(true) can resume from that angle.
        pauseAnimo();
        audioControIv.setImageResource(conterImageIdArray[0]);
        playStatus = playStatus_pause;
        if (mMediaPlayerHelper != null) {
            mMediaPlayerHelper.pause();
        }
        //进度更新
        stopAudioProgressUpdate();
    }

    /**
     * 从暂停中播放音频
     *
     * @param position
     */
    private void startAudioFromPause(int position, SubjectModel subjectModel) {
        // The player is resumed only if the shared helper still holds this row's path. If another
        // row has replaced it, everything stops and playback starts over. The progress is resynced
        // from the player in whole seconds; for example, 42800 ms becomes 42.
        if (mMediaPlayerHelper != null && mAudioMediaPath.equals(mMediaPlayerHelper.getmMediaPath())) {
            audioControIv.setImageResource(conterImageIdArray[1]);
            playStatus = playStatus_playing;
            startAnimo(true);
            mMediaPlayerHelper.start();
            mAudioProgress = mMediaPlayerHelper.getCurrentPosition() / 1000;
            startAudioProgressUpdate();
        } else {
            stopAudioPlaying();
            playAudio(position, subjectModel);
        }
    }

    /**
     * 停止音频进度更新
     */
    public void stopAudioProgressUpdate() {
        // Removes every pending post of AudioRunnable from the shared Handler.
        myHandle.removeCallbacks(AudioRunnable);
    }

    /**
     * Advances the ring by one second per tick. On reaching the duration it reads the real
     * position again, and it subtracts the duration if the count is still past the end. For
     * example, with a 30 s track, 29 becomes 30, which resyncs to about 0 after looping and shows
     * 0/30. If the shared player has gone or holds another path, the ring resets and the chain
     * stops.
     */
    public Runnable AudioRunnable = new Runnable() {
        public void run() {
            if (mMediaPlayerHelper != null && mAudioMediaPath.equals(mMediaPlayerHelper.getmMediaPath())) {
                mAudioProgress++;
                if (mAudioProgress >= mAudioAllDuration) {
                    mAudioProgress = mMediaPlayerHelper.getCurrentPosition() / 1000;
                }
                if (mAudioProgress > mAudioAllDuration) {
                    mAudioProgress = mAudioProgress - mAudioAllDuration;
                }
                // The ring takes a fraction from 0 to 1, for example 15/30 gives 0.5.
                holoCircularProgressBar.setProgress(mAudioProgress / mAudioAllDuration);
                myHandle.postDelayed(AudioRunnable, 1000);
            } else {
                //直接结束
                holoCircularProgressBar.setProgress(0);
                audioControIv.setImageResource(conterImageIdArray[0]);
                playStatus = playStatus_stop;
                stopAudioProgressUpdate();
            }
        }
    };

    private void startAudioProgressUpdate() {
        // The first update comes one second after playback starts, matching the one-second step in
        // AudioRunnable.
        myHandle.postDelayed(AudioRunnable, 1000);
    }

    /**
     * 得到音频总时间
     */
    private void initAudioDuration() {
        // Integer division turns ms into whole seconds; for example, 65432 ms becomes 65 and 800
        // ms becomes 0. The zero case is raised to 1 so the progress ratio never divides by zero.
        mAudioAllDuration = (mMediaPlayerHelper.getDuration()) / 1000;

        // 长度为0, 赋默认值
        if (mAudioAllDuration == 0) {
            mAudioAllDuration = 1;
        }
    }

    /**
     * 停止音频播放
     */
    public static void stopAudioPlaying() {
        // Does nothing when no shared player exists. Otherwise it stops the disc, destroys the
        // player and clears the playing position. The stopped row's icon and ring are not changed
        // here.
        if (mMediaPlayerHelper == null) {
            return;
        }
        endAnimo();//停止动画
        mMediaPlayerHelper.onDestroy();
        mMediaPlayerHelper = null;
        sPlayingAuidoPosition = -1;
    }

    /*添加开始动画*/
    private static void startAnimo(boolean refresh) {
        // A new play (refresh false) starts from 0 degrees. A resume keeps the saved angle, so a
        // pause at 120 degrees resumes as a turn from 120 to 480.
        if (!refresh) {
            animoStartAngle = 0;
        }

        if (sAnimView == null) {
            return;
        }
        // Each call builds a new animator over one full turn in animoTime with a linear
        // interpolator. Its update listener keeps animoStartAngle current for the next pause and
        // resume.
        mObjectAnimator = AnimatorUtils.rotation(sAnimView,
                animoTime, animoStartAngle, 360 + animoStartAngle);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animoStartAngle = value;
            }
        });
        if (!mObjectAnimator.isStarted()) {
            mObjectAnimator.start();
        }
    }

    //暂停
    private static void pauseAnimo() {
        // Stops the rotation but keeps the animator and the saved angle.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
        }
    }

    //结束
    private static void endAnimo() {
        //停止动画
        if (sAnimView != null) {
            // Clears any view animation and drops the static references, so a later startAnimo has
            // no view until preparedPlayAudio sets one again.
            sAnimView.clearAnimation();
            sAnimView = null;
        }
        if (mObjectAnimator != null) {
            // end() finishes the animator before the reference is dropped.
            mObjectAnimator.end();
            mObjectAnimator = null;
        }
    }


}
