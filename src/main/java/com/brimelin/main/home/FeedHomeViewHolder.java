/*
 * Shows a home-list feed row. The factory inflates the feed layout and ButterKnife binds its
 * views. initData then either blanks the row when the bean has no data object, or shows the cover
 * image, the author's head view, the text and the nickname, and makes the whole row open the
 * item's target through DataTypeDealUtils.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.model.HomeListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.ImageViewUtils;

public class FeedHomeViewHolder extends BaseHomeViewHolder {

    private Activity mActivity;
    @BindView(R.id.image_iv)
    MyImageView imageIv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.like_ll)
    LinearLayout likeLl;
    @BindView(R.id.head_civ)
    CircleImageView headCiv;
    @BindView(R.id.head_v_iv)
    ImageView headVIv;
    @BindView(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @BindView(R.id.time_tv)
    TextView detailTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.main_rl)
    LinearLayout mainRl;

    public static FeedHomeViewHolder CreateOneHomeViewHolder(Activity activity) {
        return new FeedHomeViewHolder(activity, View.inflate(activity, R.layout.home_view_holder_feed, null));
    }

    public FeedHomeViewHolder(Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mActivity = activity;
    }

    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        HomeListModel.BaseHomeDataBean data = homeDataBean.getDataObject();
        // With no data object the holder clears what the previous item showed,
        // including its click listener, and returns early.
        if (data == null) {
            mainRl.setOnClickListener(null);
            imageIv.setVisibility(View.INVISIBLE);
            headImageRoot.setVisibility(View.INVISIBLE);
            detailTv.setText("");
            nicknameTv.setText("");
            return;
        }
        // Restores views that an earlier empty bind of this reused holder may have set to
        // INVISIBLE.
        imageIv.setVisibility(View.VISIBLE);
        headImageRoot.setVisibility(View.VISIBLE);
        ImageViewUtils.setMyImageViewForUrl(imageIv, data.getResource(), "750", "422", 1);
        // The listener goes on mainRl, the row container, so a tap anywhere on the row opens the
        // item's target.
        DataTypeDealUtils.dealDataType(mActivity, mainRl, data);
        // The head view helper takes a UserInfoModel, so a fresh one is filled with the author's
        // head image, account id, nickname and user type from the feed data.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setHeadImage(data.getHeadImage());
        userInfoModel.setAccountId(data.getAccountId());
        userInfoModel.setNickname(data.getNickname());
        userInfoModel.setUserType(data.getUserType());
        ImageViewUtils.initHeadView(mActivity, headImageRoot, userInfoModel);
        // detailTv is bound to the time_tv view but receives the item's text.
        detailTv.setText(data.getText());
        nicknameTv.setText(data.getNickname());
    }

}
