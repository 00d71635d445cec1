/*
 * Shows one full-screen advert picked at random from the advert list saved in shared preferences,
 * and closes at once when there is none. Type 1 adverts show an image and type 2 adverts show a
 * video; each is read from a local file under the advert folder when it exists and otherwise from
 * the network. A CountDownView runs for the advert's show time and finishes the screen when it
 * ends or is tapped. UMHelper events record a display as type 1, a skip as type 2 and a click on
 * the advert as type 3.
 */
package com.brimelin.main.logo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.CountDownView;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.base.BaseLogoActiviy;
import com.brimelin.constants.Constants;
import com.brimelin.model.ConfigureModel;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

import java.util.List;

public class AdvertActivity extends BaseLogoActiviy {

    @BindView(R.id.countDownView)
    CountDownView countDownView;
    @BindView(R.id.video_vv)
    VideoView videoVv;
    @BindView(R.id.image_iv)
    MyImageView imageIv;

    private List<ConfigureModel.HomeADBean> mHomeADBeanList;
    private ConfigureModel.HomeADBean mHomeADBean;

    /**
     * Event type values sent with Constants.ad: 1 when the advert is shown, 2 when it is skipped
     * through the countdown view, and 3 when its link is opened.
     */
    private final String TYPE_1 = "1";
    private final String TYPE_2 = "2";
    private final String TYPE_3 = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advert_activity);
        ButterKnife.bind(this);

        mHomeADBeanList = SharedPreferencesUtils.getsHomeADBeanList();
        /*如果没有广告数据 则关闭当前界面*/
        if( mHomeADBeanList == null || mHomeADBeanList.size() == 0 ){
            finish();
            return;
        }
        /*随机获取一条广告区域数据*/
        int index = Utils.getRandomInt(mHomeADBeanList.size());
        mHomeADBean = mHomeADBeanList.get(index);

        if( mHomeADBean == null ){
            finish();
            return;
        }else {
            // The display event and the countdown start before the media is set up, so the
            // countdown also runs and closes the screen for ad types other than 1 and 2.
            UMHelper.onEvent(Constants.ad, "adid",mHomeADBean.getAdId(),"type",TYPE_1);
            initCountDownView();
        }

        /*广告类型 1.图片 2.视频 */
        if( mHomeADBean.getAdType() == 1 ){
            imageIv.setVisibility(View.VISIBLE);
            // The local path is the advert folder plus a file name that FileUtils derives from the
            // resource value; if that file is absent, the image is loaded with the resource value
            // used as a URL.
            String imageFileName = FileUtils.getAdverDirSavePath()+FileUtils.addAderImageFileNamePostfix(mHomeADBean.getAdResources());
            if( FileUtils.isFileExist(imageFileName) ){
                ImageViewUtils.setImageViewForFile(imageIv,imageFileName);
            }else {/*不存在则下载当前图片 图片url*/
                ImageViewUtils.setMyImageViewForUrl(imageIv,mHomeADBean.getAdResources());
            }
            addOnClickListener(imageIv,mHomeADBean.getAdLink());

        }else if( mHomeADBean.getAdType() == 2 ){
            imageIv.setVisibility(View.VISIBLE);
            videoVv.setVisibility(View.VISIBLE);
            // Same lookup for video: the local copy is used when present, and otherwise
            // Utils.getCompleteVideoURL turns the resource value into a full URL.
            String videoFileName = FileUtils.getAdverDirSavePath()+FileUtils.addAderVideoFileNamePostfix(mHomeADBean.getAdResources());
            /*本地不存在则使用视频url*/
            if( !FileUtils.isFileExist(videoFileName) ){
                videoFileName =  Utils.getCompleteVideoURL(mHomeADBean.getAdResources());
            }
            videoVv.setVideoURI( Uri.parse(videoFileName));
            videoVv.start();
            // The click handler goes on imageIv, which is made visible for videos as well.
            addOnClickListener(imageIv,mHomeADBean.getAdLink());

        }
    }

    /**
     * Makes the view open the advert link in an outside web page, logging a type 3 event first;
     * with an empty link no listener is set, so taps do nothing.
     */
    private void addOnClickListener(View view, String adLink) {
        if(!StringUtils.isEmpty(adLink)){
            view.setOnClickListener(new OnClickListenerNoDouble() {
                @Override
                public void onNoDoubleClick(View v) {
                    UMHelper.onEvent(Constants.ad, "adid",mHomeADBean.getAdId(),"type",TYPE_3);
                    StartActivityUtils.goToWebforOut(getActivity(),mHomeADBean.getAdLink());
                }
            });
        }

    }

    /**
     * 初始化 倒计时 View
     */
    private void initCountDownView() {
        countDownView.start(mHomeADBean.getAdShowTime());
        countDownView.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onFinishCount() {
                finish();
            }

            @Override
            public void onStartCount() {

            }

        });

        countDownView.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // Marks the countdown as clicked, then finishes directly instead of waiting for
                // onFinishCount.
                countDownView.setOnClick(true);
                UMHelper.onEvent(Constants.ad, "adid",mHomeADBean.getAdId(),"type",TYPE_2);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses a playing video when the screen leaves the foreground.
        if( videoVv.isPlaying() ){
            videoVv.pause();
        }
    }
}
