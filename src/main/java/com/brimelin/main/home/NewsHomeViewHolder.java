/*
 * Shows one news entry of the home list: a cover image, its text, the poster's avatar and
 * nickname, and the news type. The static factory inflates the news layout and hands it to the
 * constructor, where ButterKnife fills the annotated fields through
 * NewsHomeViewHolder_ViewBinding. initData is then called for each list item and rewrites every
 * view, so a reused holder keeps nothing from the previous item. What a tap on the row does is
 * left to DataTypeDealUtils.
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
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.model.HomeListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;

public class NewsHomeViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.image_iv)
    MyImageView imageIv;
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

    public static NewsHomeViewHolder CreateNewsHomeViewHolder(Activity activit) {
        return new NewsHomeViewHolder(activit, View.inflate(activit, R.layout.home_view_holder_news, null));
    }

    public NewsHomeViewHolder(Activity activity, View view) {
        super(view);
        // Binding has to run before any field is read, because initData writes to all of the bound
        // views.
        ButterKnife.bind(this, view);
        this.mActivity = activity;
    }

    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        if (null == homeDataBean || null == homeDataBean.getDataObject()) {
            return;
        }
        // Every value shown below comes from this nested bean, which is why a null bean is
        // rejected together with a null item.
        HomeListModel.BaseHomeDataBean dataBean = homeDataBean.getDataObject();
        ImageViewUtils.setMyImageViewForUrl(imageIv, dataBean.getResource());
        newsTextTv.setText(dataBean.getText());
        // The avatar helper takes a UserInfoModel, so one is assembled from the flat fields of the
        // data bean.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setHeadImage(dataBean.getHeadImage());
        userInfoModel.setAccountId(dataBean.getAccountId());
        userInfoModel.setNickname(dataBean.getNickname());
        userInfoModel.setUserType(dataBean.getUserType());
        ImageViewUtils.initHeadView(mActivity, headImageRoot, userInfoModel);
        userNameTv.setText(dataBean.getNickname());
        // This label shows the news type; the user type reaches only the avatar helper, through
        // the model above.
        userTypeTv.setText(dataBean.getNewsType());
        // The width is fixed to the display width and the height wraps the content, whatever width
        // the inflated layout declared.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(layoutParams);
        // Called last, once the views are filled, and given the whole row (mainLl) rather than one
        // child, so whatever it sets up covers the full entry.
        DataTypeDealUtils.dealDataType(mActivity, mainLl, dataBean);
    }
}
