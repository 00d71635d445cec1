/*
 * Binds one system-message row in the message list: avatar, text, time, an optional reply preview,
 * a follow button and, in edit mode, a selection toggle. The static factory inflates the row, and
 * the constructor binds its views through ButterKnife. initData first hides the optional parts,
 * then handles edit mode, builds the avatar from the sender fields, and branches on the message
 * type to place text, time and reply content. Selection changes go to static id lists on
 * MyMessageActivity, and follow taps go through a shared click listener to ApiUtils.
 */
package com.brimelin.main.message;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.constants.Constants;
import com.brimelin.main.home.DataTypeDealUtils;
import com.brimelin.model.MyMessageModel.ResultBean.MessageModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;

public class MessageSystemViewHolder extends BaseMessageViewHolder {
    /**
     * The row is inflated without a parent, so root layout parameters from the XML are not
     * applied; initData sets the width and padding itself.
     */
    public static MessageSystemViewHolder CreateOneHomeViewHolder(Activity mActivity) {
        View holder = View.inflate(mActivity, R.layout.message_system_item, null);
        return new MessageSystemViewHolder(mActivity, holder);
    }

    @BindView(R.id.head_civ)
    CircleImageView headCiv;
    @BindView(R.id.head_v_iv)
    ImageView headVIv;
    @BindView(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @BindView(R.id.subject_detail_tv)
    TextView subjectDetailTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.reply_image_iv)
    MyImageView replyImageIv;
    @BindView(R.id.reply_text_tv)
    TextView replyTextTv;
    @BindView(R.id.reply_object_fl)
    FrameLayout replyObjectFl;
    @BindView(R.id.system_message_ll)
    LinearLayout systemMessageLl;
    @BindView(R.id.follow_tv)
    TextView followTv;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.selsect)
    ImageView selsect;//单选钮
    private Activity mActivity;

    /**
     * ButterKnife.bind fills every annotated field, so no field may be read before it runs.
     */
    public MessageSystemViewHolder(Activity mActivity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mActivity=mActivity;
    }

    /**
     * The remove value is stored under R.id.tag_second on both long-clickable views, so the shared
     * listener can read it from whichever view it receives; the null checks skip views that are
     * not bound.
     */
    @Override
    public void setOnLongClickListener(int remove, View.OnLongClickListener l) {
        if (systemMessageLl != null) {
            systemMessageLl.setTag(R.id.tag_second, remove);
            systemMessageLl.setOnLongClickListener(l);
        }
        if (subjectDetailTv != null) {
            subjectDetailTv.setTag(R.id.tag_second, remove);
            subjectDetailTv.setOnLongClickListener(l);
        }
    }

    @Override
    public void initData(final MessageModel itemData) {

        // Each row is as wide as the display, with wrapping height and 13dp horizontal padding.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_13dp);
        mainLl.setPadding(padding,0,padding,0);
        mainLl.setLayoutParams(layoutParams);
        // The optional parts are hidden first because the holder is reused, so only the branch for
        // the current type turns its parts back on.
        replyObjectFl.setVisibility(View.GONE);
        replyImageIv.setVisibility(View.GONE);
        replyTextTv.setVisibility(View.GONE);
        followTv.setVisibility(View.GONE);

        if (MyMessageActivity.getIsEdit()){
            selsect.setVisibility(View.VISIBLE);
            if(itemData.isSelect()){
                selsect.setImageResource(R.mipmap.radiobutton_pressed);
            }else {
                selsect.setImageResource(R.mipmap.radiobutton_normal);
            }
            // The model is kept in the tag and read back on click, so the toggle acts on the item
            // bound last rather than on an earlier one.
            selsect.setTag(itemData);
            selsect.setOnClickListener(new OnClickListenerNoDouble() {
                @Override
                public void onNoDoubleClick(View v) {
                    MessageModel messageModel = (MessageModel) v.getTag();
                    // The flag flips before it is read, so a newly selected message adds its id,
                    // as a string, to the delete list, and a deselected one removes it.
                    messageModel.changeSelect();
                    if (messageModel.isSelect()){
                        selsect.setImageResource(R.mipmap.radiobutton_pressed);
                        MyMessageActivity.addDeletId(messageModel.getMsgId()+"");
                    }else {
                        selsect.setImageResource(R.mipmap.radiobutton_normal);
                        MyMessageActivity.removeDeletId(messageModel.getMsgId()+"");
                    }
                }
            });

        }else {
            selsect.setVisibility(View.GONE);
        }

        int msgType = itemData.getMsgType();
        String name = "";

        // A UserInfoModel is assembled from the message's sender fields, so the avatar helper and
        // the follow-state check below can use it.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setAccountId(itemData.getAccountId());
        userInfoModel.setUserType(itemData.getUserType());
        userInfoModel.setNickname(itemData.getNickname());
        userInfoModel.setHeadImage(itemData.getHeadImage());
        userInfoModel.setRelation(itemData.getRelation());
        ImageViewUtils.initHeadView(mActivity, headImageRoot, userInfoModel);
        View.OnClickListener listener = DataTypeDealUtils.dealDataType(mActivity, systemMessageLl, itemData, false);
        // For type 1001 the two text views swap roles: the relative time goes into subjectDetailTv
        // at 10sp and the message text into timeTv at 13sp.
        if (msgType == Constants.MESSAGE_TYPE_1001) {
            replyObjectFl.setVisibility(View.GONE);
            subjectDetailTv.setText(DateUtils.getLastTime(itemData.getCreateTime()));
            subjectDetailTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            timeTv.setText(itemData.getMsgText());
            timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else if (msgType == Constants.MESSAGE_TYPE_2001 || msgType == Constants.MESSAGE_TYPE_2002 || msgType == Constants.MESSAGE_TYPE_2003
                || msgType == Constants.MESSAGE_TYPE_2004 || msgType == Constants.MESSAGE_TYPE_2005) {
            timeTv.setText(DateUtils.getLastTime(itemData.getCreateTime()));
            if (msgType == Constants.MESSAGE_TYPE_2001) {
                subjectDetailTv.setText(itemData.getMsgText());
                replyObjectFl.setVisibility(View.VISIBLE);
                followTv.setVisibility(View.VISIBLE);
                // The button text and background follow the sender relation copied into
                // userInfoModel above.
                if (userInfoModel.isRelation()) {
                    followTv.setText(ResourcesUtils.getStringResources(R.string.already_concerned));
                    followTv.setBackgroundResource(R.drawable.button_bg_1);
                } else {
                    followTv.setText(ResourcesUtils.getStringResources(R.string.follow1));
                    followTv.setBackgroundResource(R.drawable.button_bg);
                }
                // The shared click listener reads the message back from this tag to get the
                // account id and the relation change.
                followTv.setTag(itemData);
                followTv.setOnClickListener(onClickListenerNoDouble);
            } else if (msgType == Constants.MESSAGE_TYPE_2002 || msgType == Constants.MESSAGE_TYPE_2003 || msgType == Constants.MESSAGE_TYPE_2004
                    || msgType == Constants.MESSAGE_TYPE_2005) {

                name = itemData.getNickname() + "  ";
                if (msgType == Constants.MESSAGE_TYPE_2002) {
                    name = itemData.getMsgText();
                } else if (msgType == Constants.MESSAGE_TYPE_2003 || msgType == Constants.MESSAGE_TYPE_2004) {
                    // For types 2003 and 2004 the message text and the comment text are joined, so
                    // "replied" and "nice" become "replied: nice".
                    name = itemData.getMsgText() + ": " + itemData.getCommentText();
                } else if (msgType == Constants.MESSAGE_TYPE_2005) {
                    name = itemData.getMsgText();
                }
                listener = DataTypeDealUtils.dealDataType(mActivity, subjectDetailTv, itemData, false);
                // The plain click handler is cleared, and StringUtils.showSpecialTag receives the
                // listener built for this text view.
                subjectDetailTv.setOnClickListener(null);
                StringUtils.showSpecialTag(subjectDetailTv, name, listener);
                // A message with no resource shows its content text as the reply preview; a
                // message with a resource shows that resource as an image instead.
                if (StringUtils.isEmpty(itemData.getResource())) {
                    replyObjectFl.setVisibility(View.VISIBLE);
                    replyTextTv.setVisibility(View.VISIBLE);
                    replyTextTv.setText(itemData.getContentText());
                } else {
                    replyObjectFl.setVisibility(View.VISIBLE);
                    replyImageIv.setVisibility(View.VISIBLE);
                    ImageViewUtils.setMyImageViewForUrl(replyImageIv, itemData.getResource(), "88");
                }
            }

        }
    }



    /**
     * One listener serves every follow button. It dispatches on the view id, and only follow_tv is
     * handled.
     */
    private View.OnClickListener onClickListenerNoDouble = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageModel tag = (MessageModel) v.getTag();
            switch (v.getId()) {
                case R.id.follow_tv:
                    // The message's getChangeRelation value is passed on as the follow request
                    // type.
                    sendPostFollow(tag.getAccountId(), tag.getChangeRelation());
                    break;
            }
        }
    };


    /**
     * 进行粉丝的点关注和取消关注
     */
    private void sendPostFollow(String followtId, int type) {
        ApiUtils.sendPostFollow(followtId, type, "");
    }


}
