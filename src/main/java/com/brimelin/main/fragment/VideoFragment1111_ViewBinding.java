/*
 * Connects each @BindView field of VideoFragment1111 to its view in the inflated layout by
 * resource id, and clears the same fields on unbind. The constructor runs when the fragment calls
 * ButterKnife.bind in onCreateView, and onDestroyView calls unbind. The target field serves as
 * both the back reference and the guard, so a second unbind throws.
 */
package com.brimelin.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class VideoFragment1111_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind checks it to detect a repeated call.
     */
    private VideoFragment1111 target;

    public VideoFragment1111_ViewBinding(VideoFragment1111 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted field name appears in that error.
        target.vvPlayFl = Utils.findRequiredViewAsType(source, R.id.vv_play_fl, "field 'vvPlayFl'", LinearLayout.class);
        target.iv_video_preview = Utils.findRequiredViewAsType(source, R.id.iv_video_preview, "field 'iv_video_preview'", ImageView.class);
        target.iv_video_start_iv = Utils.findRequiredViewAsType(source, R.id.iv_video_start_iv, "field 'iv_video_start_iv'", ImageView.class);
        target.iv_video_progress = Utils.findRequiredViewAsType(source, R.id.iv_video_progress, "field 'iv_video_progress'", ProgressBar.class);
        target.ivVideoPause = Utils.findRequiredViewAsType(source, R.id.iv_video_pause, "field 'ivVideoPause'", ImageView.class);
        target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
        target.tv_play_process = Utils.findRequiredViewAsType(source, R.id.tv_play_process, "field 'tv_play_process'", TextView.class);
        target.tv_all_process = Utils.findRequiredViewAsType(source, R.id.tv_all_process, "field 'tv_all_process'", TextView.class);
        target.ll_match_time = Utils.findRequiredViewAsType(source, R.id.ll_match_time, "field 'll_match_time'", LinearLayout.class);
        target.iv_video_full = Utils.findRequiredViewAsType(source, R.id.iv_video_full, "field 'iv_video_full'", ImageView.class);
        target.rl_play_control = Utils.findRequiredViewAsType(source, R.id.rl_play_control, "field 'rl_play_control'", RelativeLayout.class);
        target.explore_video_rl = Utils.findRequiredViewAsType(source, R.id.explore_video_rl, "field 'explore_video_rl'", RelativeLayout.class);
        // The related instrument panel views are required as well, so the layout must contain all
        // five of them.
        target. subjectTypeVideoRelationHead =   Utils.findRequiredViewAsType(source,R.id.subject_type_video_relation_head,"field 'subjectTypeVideoRelationHead'",ImageView.class);
        target. subjectTypeVideoRelationBrandIamge =   Utils.findRequiredViewAsType(source,R.id.subject_type_video_relation_brand_iamge,"field 'subjectTypeVideoRelationBrandIamge'",ImageView.class);
        target. subjectTypeVideoRelationClassification =   Utils.findRequiredViewAsType(source,R.id.subject_type_video_relation_classification,"field 'subjectTypeVideoRelationClassification'",TextView.class);
        target. subjectTypeVideoRelationModelName =   Utils.findRequiredViewAsType(source,R.id.subject_type_video_relation_model_name,"field 'subjectTypeVideoRelationModelName'",TextView.class);
        target. subjectTypeVideoLl =   Utils.findRequiredViewAsType(source,R.id.subject_type_video_relation_musical,"field 'subjectTypeVideoLl'",LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoFragment1111 target = this.target;
        // A repeated unbind fails fast instead of silently nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding drops its reference to the fragment.
        this.target = null;
        // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
        // lives on; any access after this sees null.
        target.vvPlayFl = null;
        target.iv_video_preview = null;
        target.iv_video_start_iv = null;
        target.iv_video_progress = null;
        target.ivVideoPause = null;
        target.sb_progress = null;
        target.tv_play_process = null;
        target.tv_all_process = null;
        target.ll_match_time = null;
        target.iv_video_full = null;
        target.rl_play_control = null;
        target.explore_video_rl = null;
        target. subjectTypeVideoRelationHead =  null;
        target. subjectTypeVideoRelationBrandIamge =   null;
        target. subjectTypeVideoRelationClassification =   null;
        target. subjectTypeVideoRelationModelName =   null;
        target. subjectTypeVideoLl =   null;
    }
}
