/*
 * Shows a full-screen release menu with four choices (audio, video, image and local video) and
 * opens the matching release activity once the chosen icon's animation ends. All state is static.
 * showReleaseDialog stores the activity, dialog and labels. A tap on an icon records its number in
 * onClickItem and starts the icon animations. releaseAnimatorListener reads that number when the
 * animation ends, starts the activity and calls dismiassDialog, which nulls the static references.
 * Only one dialog is tracked at a time; a second call replaces the references held for the first.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.listener.AnimatorListener;
import com.brimelin.main.release.BaseReleaseActivity;
import com.brimelin.main.release.ReleaseImageActivity;
import com.brimelin.main.release.audio.AudioActivity;
import com.brimelin.main.release.video.VideoActivity;
import com.brimelin.photo.videophoto.VideoTestPicActivity;
import com.brimelin.utils.AnimatorUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;

public class RelaseDialogUtils {
    private static Activity mActivity;
    private static Dialog mDialog;
    private static TextView textView1;
    private static TextView textView2;
    private static TextView textView3;
    private static TextView textView4;

    public static void showReleaseDialog(Activity activity) {
        RelaseDialogUtils.showReleaseDialog(activity, "");
    }

    public static void showReleaseDialog(Activity activity, String topicName) {
        // A topic that is empty by StringUtils.isEmpty still resets the stored topic, so no topic
        // carries over from an earlier call.
        if (!StringUtils.isEmpty(topicName))
            BaseReleaseActivity.setSelectTopicName(topicName);
        else
            BaseReleaseActivity.setSelectTopicName("");
        mActivity = activity;
        // Reset so the background handler accepts taps and the end listener opens nothing until an
        // icon is chosen.
        onClickItem = 0;
        mDialog = new Dialog(mActivity, R.style.Transparent);
        View parent = LayoutInflater.from(mActivity).inflate(R.layout.release_dialog, null);
        ImageView image1 = parent.findViewById(R.id.relase_audio_iv);
        ImageView image2 = parent.findViewById(R.id.relase_video_iv);
        ImageView image3 = parent.findViewById(R.id.relase_image_iv);
        ImageView image4 = parent.findViewById(R.id.relase_local_video_iv);
        textView1 = parent.findViewById(R.id.relase_audio_tv);
        textView2 = parent.findViewById(R.id.relase_video_tv);
        textView3 = parent.findViewById(R.id.relase_image_tv);
        textView4 = parent.findViewById(R.id.relase_local_video_tv);

        RelativeLayout relase_set = parent.findViewById(R.id.relase_set);
        // A tap on the background with no icon chosen removes every listener, so further taps are
        // ignored, then animates relase_set away over 500 ms. releaseAnimatorListener then finds
        // onClickItem 0, opens nothing and only dismisses.
        parent.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // The onClickItem check stops a background tap from starting an exit animation
                // while an icon's animation is running.
                if (null != mDialog && mDialog.isShowing() && onClickItem == 0) {
                    onClickItem = 0;
                    parent.setOnClickListener(null);
                    image1.setOnClickListener(null);
                    image2.setOnClickListener(null);
                    image3.setOnClickListener(null);
                    image4.setOnClickListener(null);
                    AnimatorUtils.setTransYAndAlpha(relase_set, 500,
                            0, DeviceUtils.getDisplayHeight(), 1, 0)
                            .addListener(releaseAnimatorListener);
                }
            }
        });
        long animatorDuration = 500L;
        // Each call wires one icon and passes the other three as the ones to fade; their order
        // does not matter because all three get the same animation.
        RelaseDialogUtils.releaseItemAddOnclickListenre(animatorDuration, image1, image2, image3, image4);
        RelaseDialogUtils.releaseItemAddOnclickListenre(animatorDuration, image2, image1, image3, image4);
        RelaseDialogUtils.releaseItemAddOnclickListenre(animatorDuration, image3, image1, image2, image4);
        RelaseDialogUtils.releaseItemAddOnclickListenre(animatorDuration, image4, image1, image3, image2);

        // The opening animation is called with the display height, 0, 0f and 1f, the reverse of
        // the 0, display height, 1 and 0 the background listener uses to close.
        AnimatorUtils.setTransYAndAlpha(relase_set, animatorDuration,
                DeviceUtils.getDisplayHeight(), 0, 0f, 1f);

        mDialog.setContentView(parent);
        mDialog.show();
    }


    private static void releaseItemAddOnclickListenre(final long animatorDuration,
                                                      ImageView image1, final ImageView image2, final ImageView image3, final ImageView image4) {
        image1.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // The number comes from the tapped view's id, not from its position in the
                // arguments. For example, a tap on relase_image_iv sets 3, which the end listener
                // maps to ReleaseImageActivity.
                switch (v.getId()) {
                    case R.id.relase_audio_iv:
                        onClickItem = 1;
                        break;
                    case R.id.relase_video_iv:
                        onClickItem = 2;
                        break;
                    case R.id.relase_image_iv:
                        onClickItem = 3;
                        break;
                    case R.id.relase_local_video_iv:
                        onClickItem = 4;
                        break;
                }
                // Clearing all four listeners before animating means a second tap cannot change
                // onClickItem or start another animation.
                image1.setOnClickListener(null);
                image2.setOnClickListener(null);
                image3.setOnClickListener(null);
                image4.setOnClickListener(null);
                // Only the tapped icon's animation carries releaseAnimatorListener, so the
                // activity is started and the dialog dismissed exactly once, when this animation
                // ends; the three animations below have no listener.
                AnimatorUtils.setScaleAndAlpha(image1, animatorDuration,
                        1.0f, 1.5f, 1.0f, 1.0f)
                        .addListener(releaseAnimatorListener);
                AnimatorUtils.setScaleAndAlpha(image2, animatorDuration, 1, 0, 1, 0);
                AnimatorUtils.setScaleAndAlpha(image3, animatorDuration, 1, 0, 1, 0);
                AnimatorUtils.setScaleAndAlpha(image4, animatorDuration, 1, 0, 1, 0);
                // The labels are hidden at once rather than animated.
                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 0 means no icon has been chosen; 1 to 4 stand for audio, video, image and local video, as
     * set in the icon listener.
     */
    private static int onClickItem;
    public static AnimatorListener releaseAnimatorListener = new AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            switch (onClickItem) {
                case 1:
                    StartActivityUtils.startActivity(mActivity, AudioActivity.class);
                    break;
                case 2:
                    StartActivityUtils.startActivity(mActivity, VideoActivity.class);
                    break;
                case 3:
                    StartActivityUtils.startActivity(mActivity, ReleaseImageActivity.class);
                    break;
                case 4:
                    //本地视频
                    StartActivityUtils.startActivity(mActivity, VideoTestPicActivity.class);
                    break;
            }
            // Runs for every value, including 0, so closing from the background also ends with a
            // dismiss.
            dismiassDialog();
        }
    };

    public static void dismiassDialog() {
        // The isShowing guard lets this run when the dialog is already gone; release happens
        // either way.
        if (null != mDialog && mDialog.isShowing())
            mDialog.dismiss();
        release();
    }

    private static void release() {
        // Dropping the static references keeps the finished dialog from holding the activity and
        // its views.
        mActivity = null;
        mDialog = null;
        textView1 = null;
        textView2 = null;
        textView3 = null;
        textView4 = null;
    }

}
