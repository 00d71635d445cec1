/*
 * Shows the logged-in user's own profile header as the first row of a RecyclerView. It adds tabs
 * for the user's releases and collections, and collections split further into explore and music.
 * The constructor binds the views, draws them from the UserInfoModel and splits click handling
 * between two listeners. The caller's listener handles the tabs and the type selector. The
 * internal one opens the following list, the follower list and a full-screen view of the avatar.
 * selectMyRelease and selectMyFactory only restyle the tabs; the caller decides which content goes
 * with each.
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

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;

public class PersonHeadHolder extends SubjectViewHolder {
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
    @BindView(R.id.collection_tv)
    TextView collectionTv;
    @BindView(R.id.release_tv)
    TextView releaseTv;
    @BindView(R.id.person_select_ll)
    LinearLayout personSelectLl;

    @BindView(R.id.certification_ll)
    LinearLayout certificationLl;
    @BindView(R.id.empty_view_ll)
    LinearLayout emptyViewLl;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.explore_tv)
    TextView exploreTv;
    @BindView(R.id.explore_v)
    View exploreV;
    @BindView(R.id.explore_ll)
    LinearLayout exploreLl;
    @BindView(R.id.musical_tv)
    TextView musicalTv;
    @BindView(R.id.musical_v)
    View musicalV;
    @BindView(R.id.musical_ll)
    LinearLayout musicalLl;
    @BindView(R.id.collection_two_ll)
    LinearLayout collectionTwoLl;
    @BindView(R.id.head_civ)
    CircleImageView headCiv;
    @BindView(R.id.head_v_iv)
    ImageView headVIv;
    /**
     * The model currently on screen; the constructor and notifityData assign it, and clicks read
     * it at click time.
     */
    private UserInfoModel mUserInfoMode;
    private View.OnClickListener mOnClickListener;

    /**
     * The layout is inflated with no parent, which is why the constructor sets the item's layout
     * params itself.
     */
    public static PersonHeadHolder CreatePersonHeadHolder(Activity activity, Handler handler, UserInfoModel userInfoModel, View.OnClickListener onClickListener) {
        return new PersonHeadHolder(activity, handler, View.inflate(activity, R.layout.personal_home_page_head_activity, null), userInfoModel, onClickListener);
    }

    @BindView(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @BindView(R.id.sex_iv)
    ImageView sexIv;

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
        // e.g. a 2340 px screen with a 168.0 tab and a 70.0 margin gives 2102 px for mainLl.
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
        // Returns mainLl to content height once the list has items again.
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

    public PersonHeadHolder(Activity activity, Handler handler, View itemView, UserInfoModel userInfoModel, View.OnClickListener onClickListener) {
        super(activity, handler, itemView, false);
        // Binding must come before initView and addListener, both of which use the bound views.
        ButterKnife.bind(this, itemView);
        this.mActivity = activity;
        mUserInfoMode = userInfoModel;
        mOnClickListener = onClickListener;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DeviceUtils.getDisplayWidth(), RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        initView();
        addListener();
    }

    private void addListener() {
        // The caller's listener gets the release and collection tabs, the explore and music
        // sub-tabs and the type selector; the avatar and the two count blocks go to the internal
        // listener.
        releaseTv.setOnClickListener(mOnClickListener);
        collectionTv.setOnClickListener(mOnClickListener);
        exploreLl.setOnClickListener(mOnClickListener);
        musicalLl.setOnClickListener(mOnClickListener);
        headCiv.setOnClickListener(onClickListener);
        attentionLl.setOnClickListener(onClickListener);
        fansLl.setOnClickListener(onClickListener);
        selectTypeLl.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        String bgImage = (String) headBgIv.getTag();
        //防止刷新的时候重复设置背景
        if (StringUtils.isEmpty(bgImage) || !bgImage.equals(mUserInfoMode.getHeadImage())) {
            ImageViewUtils.setMyImageViewForUrlWithVague(headBgIv, mUserInfoMode.getHeadImage());//背景图
            headBgIv.setTag(mUserInfoMode.getHeadImage());
        }

        ImageViewUtils.initPersonHeadView(mActivity, headImageRoot, mUserInfoMode);
        if (mUserInfoMode.isShowUserType()) {
            // The lookup result is used without a null check, so a shown user type must resolve to
            // a stored entry.
            ConfigureModel.ResultBean.UserTypeBean userTypeBean = SharedPreferencesUtils.geteUserType(mUserInfoMode.getUserType());
            certificationTv.setVisibility(View.VISIBLE);
            certificationTv.setText(userTypeBean.getTitle());
        } else {
            certificationTv.setVisibility(View.GONE);
        }
        certificationNameTv.setText(mUserInfoMode.getSignature());//签名
        // Concatenating with "" makes the counts text; a bare int would be read by setText as a
        // string resource id.
        attentionNumberTv.setText(mUserInfoMode.getCounter().getFollowing() + "");//关注人数
        fansNumberTv.setText(mUserInfoMode.getCounter().getFollowers() + "");//粉丝人数
        nameTv.setText(mUserInfoMode.getNickname());

        if (mUserInfoMode.isMan()) {
            sexIv.setImageResource(R.mipmap.man);
        } else {
            sexIv.setImageResource(R.mipmap.woman);
        }
    }

    private View.OnClickListener onClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            // Unlike the header for another user's page, these cases run no login check and no
            // account id check before starting an activity.
            switch (v.getId()) {
                case R.id.attention_ll://关注列表
                    StartActivityUtils.startActivityWithParams(mActivity, FollowListActivity.class, FollowListActivity.ACCOUNTID, mUserInfoMode.getAccountId());
                    break;
                case R.id.fans_ll://粉丝列表
                    StartActivityUtils.startActivityWithParams(mActivity, FansFollowListActivity.class, FansFollowListActivity.ACCOUNTID, mUserInfoMode.getAccountId());
                    break;
                case R.id.head_civ:
                    // The photo screen gets a one-element list holding only the current head image
                    // URL.
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    imageUrlList.add(mUserInfoMode.getHeadImage());
                    StartActivityUtils.goToPhotoActivity(mActivity, imageUrlList);
                    break;
            }
        }
    };

    /**
     * 选中上传分类
     */
    public void selectMyRelease() {
        // Highlights the release tab, clears the collection highlight, hides the explore/music row
        // and shows personSelectLl.
        releaseTv.setTextColor(ResourcesUtils.getColorResources(R.color.c_45c1ff));
        collectionTv.setTextColor(ResourcesUtils.getColorResources(R.color.white));
        collectionTwoLl.setVisibility(View.GONE);
        personSelectLl.setVisibility(View.VISIBLE);
    }

    /**
     * 选中收藏分类
     *
     * @param explore
     */
    public void selectMyFactory(boolean explore) {
        // Highlights the collection tab and shows the explore/music row. The explore flag then
        // picks which sub-tab is colored and has its underline VISIBLE; the other's underline is
        // INVISIBLE, so the row keeps its width.
        releaseTv.setTextColor(ResourcesUtils.getColorResources(R.color.white));
        collectionTv.setTextColor(ResourcesUtils.getColorResources(R.color.c_45c1ff));
        collectionTwoLl.setVisibility(View.VISIBLE);
        personSelectLl.setVisibility(View.GONE);
        if (explore) {
            exploreTv.setTextColor(ResourcesUtils.getColorResources(R.color.c_45c1ff));
            exploreV.setVisibility(View.VISIBLE);
            musicalTv.setTextColor(ResourcesUtils.getColorResources(R.color.white));
            musicalV.setVisibility(View.INVISIBLE);
        } else {//音乐
            exploreTv.setTextColor(ResourcesUtils.getColorResources(R.color.white));
            exploreV.setVisibility(View.INVISIBLE);
            musicalTv.setTextColor(ResourcesUtils.getColorResources(R.color.c_45c1ff));
            musicalV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示分类
     *
     * @param typeName
     */
    public void setTypeName(String typeName) {
        // Only updates the label; choosing the type is left to the caller's listener on
        // selectTypeLl.
        releaseTypeNameTv.setText(typeName);
    }
}
