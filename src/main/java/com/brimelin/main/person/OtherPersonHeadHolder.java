/*
 * Shows the profile header for a user's page as the first row of a RecyclerView, and lets the
 * viewer follow that user or open their following and follower lists. The factory inflates the
 * layout, and the constructor binds its views, draws them from the UserInfoModel and attaches
 * click listeners. notifityData swaps the model and redraws. The internal click listener reads
 * that model at click time, so follow requests and list screens use whatever was shown last.
 * showEmptyView and hideEmptyView resize the main block, so an empty page still fills the screen
 * below the header.
 */
package com.brimelin.main.person;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;

public class OtherPersonHeadHolder extends SubjectViewHolder {
    private Activity mActivity;
    @BindView(R.id.head_bg_iv)
    MyImageView headBgIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.certification_name_tv)
    TextView certificationNameTv;
    @BindView(R.id.attention_number_tv)
    TextView attentionNumberTv;
    @BindView(R.id.attention_ll)
    LinearLayout attentionLl;
    @BindView(R.id.fans_number_tv)
    TextView fansNumberTv;
    @BindView(R.id.fans_ll)
    LinearLayout fansLl;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.release_type_name_tv)
    TextView releaseTypeNameTv;
    @BindView(R.id.select_type_ll)
    LinearLayout selectTypeLl;
    @BindView(R.id.select_tv)
    TextView selectTv;
    @BindView(R.id.certification_tv)
    TextView certificationTv;
    @BindView(R.id.empty_view_ll)
    LinearLayout emptyViewLl;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    /**
     * The model currently on screen; only the constructor and notifityData assign it, and initView
     * and the click listener both read it.
     */
    private UserInfoModel mUserInfoMode;
    /**
     * Listener supplied by the caller and attached only to selectTypeLl; the follow button and the
     * two count blocks use the internal onClickListener instead.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * The layout is inflated with a null parent, so its root keeps no layout params of its own;
     * the constructor supplies them.
     */
    public static OtherPersonHeadHolder CreatePersonHeadHolder(Activity activity, Handler handler, UserInfoModel userInfoModel, View.OnClickListener onClickListener) {
        return new OtherPersonHeadHolder(activity, handler, View.inflate(activity, R.layout.other_personal_home_page_head_activity, null), userInfoModel, onClickListener);
    }

    @BindView(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @BindView(R.id.sex_iv)
    ImageView sexIv;

    public OtherPersonHeadHolder(Activity activity, Handler handler, View itemView, UserInfoModel userInfoModel, View.OnClickListener onClickListener) {
        super(activity, handler, itemView, false);
        // Binding must come first, because initView and addListener dereference the bound view
        // fields.
        ButterKnife.bind(this, itemView);
        this.mActivity = activity;
        mUserInfoMode = userInfoModel;
        mOnClickListener = onClickListener;
        // Full display width and content height, set by hand because the inflated view was given
        // no parent.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DeviceUtils.getDisplayWidth(), RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        initView();
        // initView runs before addListener; initView attaches the internal listener to attentionTv
        // itself, and only when the profile is not the logged-in user's.
        addListener();
    }

    /**
     * 显示空白占位图
     */
    public void showEmptyView() {
        if (emptyViewLl == null) {
            return;
        }
        float heightSize = ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
        float topHeightSize = ResourcesUtils.getDimensionResources(R.dimen.dimens_25dp);
        // Screen height minus the tab bar height and a 25dp margin, each cast to int separately;
        // e.g. a 1920 px screen with a 150.0 tab and a 75.0 margin gives 1920 - 150 - 75 = 1695
        // px.
        int height = DeviceUtils.getDisplayHeight() - ((int) heightSize) - ((int) topHeightSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), height);
        mainLl.setLayoutParams(layoutParams);
        emptyViewLl.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空白占位图
     */
    public void hideEmptyView() {
        if (emptyViewLl == null) {
            return;
        }
        // Returns mainLl to content height so the header shrinks back once there is data.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(layoutParams);
        emptyViewLl.setVisibility(View.GONE);
    }

    /**
     * 刷新数据
     *
     * @param userInfoMode
     */
    public void notifityData(UserInfoModel userInfoMode) {
        // There is no null check; initView dereferences the new model straight away.
        mUserInfoMode = userInfoMode;
        initView();
    }

    private void addListener() {
        selectTypeLl.setOnClickListener(mOnClickListener);
        // The two count blocks go to the internal listener, which opens the following or follower
        // list for this account.
        attentionLl.setOnClickListener(onClickListener);
        fansLl.setOnClickListener(onClickListener);
    }

    private void initView() {
        // The tag holds the background URL that was last loaded. Only this method sets it, always
        // to a String, so the cast holds.
        String bgImage = (String) headBgIv.getTag();
        // The blurred background is reloaded only when the URL differs from the last one loaded,
        // so a refresh with the same image does not load it again.
        if (bgImage == null || !bgImage.equals(mUserInfoMode.getHeadImage())) {
            ImageViewUtils.setMyImageViewForUrlWithVague(headBgIv, mUserInfoMode.getHeadImage());//背景图
            headBgIv.setTag(mUserInfoMode.getHeadImage());
        }

        ImageViewUtils.initPersonHeadView(mActivity, headImageRoot, mUserInfoMode);
        if (mUserInfoMode.isShowUserType()) {
            // The result is used without a null check, so whenever isShowUserType is true the user
            // type must resolve to a stored entry.
            ConfigureModel.ResultBean.UserTypeBean userTypeBean = SharedPreferencesUtils.geteUserType(mUserInfoMode.getUserType());
            certificationTv.setVisibility(View.VISIBLE);
            certificationTv.setText(userTypeBean.getTitle());
        } else {
            certificationTv.setVisibility(View.GONE);
        }
        certificationNameTv.setText(mUserInfoMode.getSignature());//签名
        // Concatenating with "" turns the counts into text; passing a bare int to TextView.setText
        // would be read as a string resource id.
        attentionNumberTv.setText(mUserInfoMode.getCounter().getFollowing() + "");//关注人数
        fansNumberTv.setText(mUserInfoMode.getCounter().getFollowers() + "");//粉丝人数
        nameTv.setText(mUserInfoMode.getNickname());

        if (mUserInfoMode.isMan()) {
            sexIv.setImageResource(R.mipmap.man);
        } else {
            sexIv.setImageResource(R.mipmap.woman);
        }
        // For the logged-in user's own profile the follow button is INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        if (SharedPreferencesUtils.isLoginUser(mUserInfoMode.getAccountId() + "")) {
            attentionTv.setVisibility(View.INVISIBLE);
        } else {
            attentionTv.setVisibility(View.VISIBLE);
            notifityAttentionTv();
            attentionTv.setOnClickListener(onClickListener);
        }
    }

    /**
     * 根据关注状态显示UI
     */
    private void notifityAttentionTv() {
        // isRelation picks the label and background: the already-following label with button_bg_1
        // when true, the follow label with button_bg otherwise.
        if (mUserInfoMode.isRelation()) {
            attentionTv.setText(ResourcesUtils.getStringResources(R.string.already_concerned));
            attentionTv.setBackgroundResource(R.drawable.button_bg_1);
        } else {
            attentionTv.setText(ResourcesUtils.getStringResources(R.string.follow));
            attentionTv.setBackgroundResource(R.drawable.button_bg);
        }
    }

    /**
     * Handles clicks from attentionTv, attentionLl and fansLl through OnClickListenerNoDouble's
     * onNoDoubleClick callback.
     */
    private View.OnClickListener onClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            // This check does not return after finish(), so control still reaches the checks and
            // the switch below, which has no case for this id.
            if (v.getId() == R.id.left_toolbar_iv) {//返回
                mActivity.finish();
            }
            if (StringUtils.isEmpty(mUserInfoMode.getAccountId() + "")) {
                return;
            }

            switch (v.getId()) {
                case R.id.attention_tv://关注
                    // Each case returns early unless Utils.checkLogin reports a logged-in user.
                    if (!Utils.checkLogin(mActivity)) {
                        return;
                    }
                    // When getChangeRelation returns 0, a dialog asks the user to confirm
                    // unfollowing first. Index 0 of its button array is the only confirm entry, so
                    // position 0 sends the request. Any other value sends it at once.
                    if (mUserInfoMode.getChangeRelation() == 0) {
                        AlertView alertView = new AlertView("取消关注", "确认取消关注?", "取消", new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    sendPostFollow(mUserInfoMode.getAccountId() + "", mUserInfoMode.getChangeRelation());
                                }
                            }
                        });
                        alertView.show();
                    } else {
                        // The request does not change mUserInfoMode or the button; the label
                        // changes only when notifityData is given a new model.
                        sendPostFollow(mUserInfoMode.getAccountId() + "", mUserInfoMode.getChangeRelation());
                    }
                    break;
                case R.id.attention_ll://关注列表
                    if (!Utils.checkLogin(mActivity)) {
                        return;
                    }
                    // Passes the displayed account id as an extra under
                    // FollowListActivity.ACCOUNTID.
                    StartActivityUtils.startActivityWithParams(mActivity, FollowListActivity.class, FollowListActivity.ACCOUNTID, mUserInfoMode.getAccountId());
                    break;
                case R.id.fans_ll://粉丝列表
                    if (!Utils.checkLogin(mActivity)) {
                        return;
                    }
                    StartActivityUtils.startActivityWithParams(mActivity, FansFollowListActivity.class, FansFollowListActivity.ACCOUNTID, mUserInfoMode.getAccountId());
                    break;
            }
        }
    };

    /**
     * @param accountId 用户id
     * @param status    关注状态值
     */
    private void sendPostFollow(String accountId, int status) {
        // Forwards the account id and status to ApiUtils, together with the tag from getApiTag.
        ApiUtils.sendPostFollow(accountId, status, getApiTag());
    }

    private String getApiTag() {
        return "";
    }

    /**
     * 显示分类
     *
     * @param typeName
     */
    public void setTypeName(String typeName) {
        // Only sets the label; the caller's listener on selectTypeLl decides which type is chosen.
        releaseTypeNameTv.setText(typeName);
    }
}
