/*
 * Renders a news entry of the home list into the news layout: cover image, text, the poster's
 * avatar and nickname, and the news type. CreateNewsHomeViewHolder inflates the layout and the
 * constructor binds the fields through NewsHomeViewHolder1111_ViewBinding. initData refills every
 * view from one list item, so a recycled holder is fully overwritten. The cover is a plain
 * ImageView loaded through ImageViewUtils.setImageViewForUrl, and the avatar view is the
 * CircleImageView from the Widget package.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.CircleImageView;
import com.brimelin.model.HomeListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;

public class NewsHomeViewHolder1111 extends BaseHomeViewHolder {

    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.news_text_tv)
    TextView newsTextTv;
    @BindView(R.id.head_civ)
    CircleImageView headCiv;
    @BindView(R.id.head_v_iv)
    ImageView headVIv;
    @BindView(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_type_tv)
    TextView userTypeTv;
    private Activity mActivity;

    public static NewsHomeViewHolder1111 CreateNewsHomeViewHolder(Activity activit) {
        return new NewsHomeViewHolder1111(activit, View.inflate(activit, R.layout.home_view_holder_news, null));
    }

    public NewsHomeViewHolder1111(Activity activity, View view) {
        super(view);
        // The fields are null until this call, so it has to come before initData is used.
        ButterKnife.bind(this, view);
        this.mActivity = activity;
    }

    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        // Both the item and its data object are needed; without either the holder keeps whatever
        // it showed before.
        if (null == homeDataBean || null == homeDataBean.getDataObject()) {
            return;
        }
        HomeListModel.BaseHomeDataBean dataBean = homeDataBean.getDataObject();
        ImageViewUtils.setImageViewForUrl(imageIv, dataBean.getResource());
        newsTextTv.setText(dataBean.getText());
        // initHeadView expects a UserInfoModel, so the avatar, account id, nickname and user type
        // are copied into a fresh one.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setHeadImage(dataBean.getHeadImage());
        userInfoModel.setAccountId(dataBean.getAccountId());
        userInfoModel.setNickname(dataBean.getNickname());
        userInfoModel.setUserType(dataBean.getUserType());
        ImageViewUtils.initHeadView(mActivity, headImageRoot, userInfoModel);
        userNameTv.setText(dataBean.getNickname());
        // The news type, not the user type, is what this label displays.
        userTypeTv.setText(dataBean.getNewsType());
        // Forces the row to the display width while the height follows its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(layoutParams);
        // Gets the full row, so its behaviour applies to the whole entry.
        DataTypeDealUtils.dealDataType(mActivity, mainLl, dataBean);
    }
}
