/*
 * Row holder for one comment in a subject's comment list. The factory methods inflate the row and
 * choose white (the default) or black text. initSubjectCommentBySubjectCommentModel fills in the
 * avatar, nickname and relative time. It builds the body from an optional reply prefix plus the
 * comment text and turns the replied-to nickname into a blue link that opens that account. It then
 * passes the text to StringUtils.showAndClickSpecialTags and stretches the row to the display
 * width.
 */
package com.brimelin.main.explore;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;
import com.brimelin.model.SubjectCommentModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;

public class SubjectCommentViewHolder extends RecyclerView.ViewHolder{

    private Activity mActivity;
    public View mView;
    public TextView userNameTv;
    public TextView subjectContent;
    public TextView subjectTimeTv;
    public LinearLayout rootView;
    public RelativeLayout headImageRoot;
    /**
     * False switches the name and content to black, both here and in the colour string passed to
     * showAndClickSpecialTags.
     */
    private boolean mTextColorIsWhite = true;

    /**
     * The constructor is private, so holders are created only through createSubjectViewHolder.
     */
    private SubjectCommentViewHolder(Activity activity, View itemView, boolean textcolorIswhite) {
        super(itemView);
        this.mActivity = activity;
        this.mView = itemView;
        this.mTextColorIsWhite  = textcolorIswhite;
        rootView =(LinearLayout) itemView.findViewById(R.id.comment_root_view_ll);
        userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
        subjectTimeTv = (TextView) itemView.findViewById(R.id.subject_detail_tv);
        subjectContent = (TextView) itemView.findViewById(R.id.subject_content);
        headImageRoot =(RelativeLayout) itemView.findViewById(R.id.head_image_root);
        if(!mTextColorIsWhite) {
            userNameTv.setTextColor(ResourcesUtils.getColorResources(R.color.black));
            subjectContent.setTextColor(ResourcesUtils.getColorResources(R.color.black));
        }
    }
    public static SubjectCommentViewHolder createSubjectViewHolder(Activity activity) {
        return createSubjectViewHolder(activity,true);
    }
    public static SubjectCommentViewHolder createSubjectViewHolder(Activity activity,boolean textcolorIswhite) {
        // Inflated without a parent; the row's width is set later in the init method.
        View view = View.inflate(activity, R.layout.subject_comment, null);
        SubjectCommentViewHolder subjectUserVieHolder = new SubjectCommentViewHolder(activity, view,textcolorIswhite);
        return subjectUserVieHolder;
    }
    public Activity getActivity() {
        return mActivity;
    }
    public void initSubjectCommentBySubjectCommentModel(Activity activity, SubjectCommentModel subjectCommentModel, int position, View.OnClickListener onClickListener){

        final UserInfoModel profile = subjectCommentModel.getProfile();
        final UserInfoModel ReplyProfile=subjectCommentModel.getReplyProfile();
        // With no author profile, the method returns before any view is touched.
        if(subjectCommentModel==null||profile==null)
            return;
        ImageViewUtils.initHeadView(mActivity,headImageRoot,profile);
        userNameTv.setText(profile.getNickname());
        String lastTime = DateUtils.getLastTime(subjectCommentModel.getCreateTime());
        subjectTimeTv.setText(lastTime);
        String nickName = "";
        if(ReplyProfile!=null){
            nickName = ReplyProfile.getNickname();
            // The replied-to account id is stored on the content view under tag_second, and the
            // click span reads it back only when clicked.
            subjectContent.setTag(R.id.tag_second,ReplyProfile.getAccountId());
        }
        subjectContent.setTag(position);
        String replytitle = "";
        if(!StringUtils.isEmpty(nickName)) {
            // The prefix ends with the nickname, a colon and a space. Example: nickname Ann and
            // text hi give the prefix, a space, then "Ann: hi".
            replytitle = "回复 "+ nickName+ ": ";
        }
        String Modeltitle =  replytitle + subjectCommentModel.getCommentText();

        final SpannableStringBuilder style=new SpannableStringBuilder(Modeltitle);
        // range of the replied-to nickname, highlighted below
        int bodyStart = 0,bodyEnd = 0;
        if(!StringUtils.isEmpty(nickName)) {
            // indexOf finds the first occurrence. Because the nickname follows the three-character
            // prefix "回复 ", Ann yields nickStart 3 and nickEnd 6.
            int nickStart = Modeltitle.indexOf(nickName);
            int nickEnd = nickStart + nickName.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String accountid = (String) subjectContent.getTag(R.id.tag_second);
                    StartActivityUtils.goToOtherPersonActivityByAccountId(getActivity(),accountid);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); //去掉下划线
                    ds.setColor(Color.parseColor("#46a6f8")); //设置字体颜色
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link span.
            style.setSpan(clickableSpan, nickStart, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
             // The same range gets a colour span below. With no nickname, both values stay 0 and
             // that span is empty.
             bodyStart = nickStart;
             bodyEnd = nickEnd;
        }

        rootView.setTag(position);
        if(onClickListener != null){
            rootView.setOnClickListener(onClickListener);
        }
        String textcolor="#ffffff";
        if(!mTextColorIsWhite) {
            textcolor ="#000000";
        }
        // This runs on the same builder before the colour span is added and before the text is set
        // on the view.
        StringUtils.showAndClickSpecialTags(activity,textcolor,subjectContent,style,onClickListener);
        // Uses the same blue as the click span. EXCLUSIVE_INCLUSIVE lets text inserted at the
        // range's end take the colour.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#46a6f8")), bodyStart, bodyEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        subjectContent.requestFocus();
        //使得您点击字体也能触发ClickableSpan
        subjectContent.setMovementMethod(LinkMovementMethod.getInstance());
        subjectContent.setText(style);

        // Replaces the row's layout params with full display width and wrapped height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
    }
}
