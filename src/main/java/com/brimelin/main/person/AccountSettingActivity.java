/*
 * Shows whether the user has a bound phone number and lets them unbind a third-party platform with
 * a slide switch. onCreate binds the views, starts event delivery, sets up the toolbar and request
 * tag, and fetches the bound platforms. It then reads the stored user info in init. The fetched
 * list, mPlatformBeanList, sets the switch state and supplies the id that sendDeleteBindding
 * sends. Events from the bind screen update the phone row and the switch, and network callbacks
 * change the switch through mHandler.
 */
package com.brimelin.main.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.eventbus.event.BindTelephoneSuccessfulEvent;
import com.brimelin.eventbus.event.BindThridPlatformFailEvent;
import com.brimelin.model.BindPlatformModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiErrorListener;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.youmeng.UMHelper;

import java.util.List;

import musichome.com.slideswitchlibrary.SlideSwitch;

import org.json.JSONObject;

/**
 * 账号设置
 */
public class AccountSettingActivity extends BaseToolBarActivity implements View.OnClickListener {

    @BindView(R.id.bind_telephone_statue_tv)
    TextView bindTelephoneStatueTv;  //状态
    @BindView(R.id.bind_telephone_ll)
    LinearLayout bindTelephoneLl;
    @BindView(R.id.got_right_tv)
    ImageView gotRightTv;
    @BindView(R.id.slide_swit_ss)
    SlideSwitch slideSwitSs;  //滑动

    /**
     * The platforms the server reports as bound. This stays null until sendGetPlatform succeeds,
     * and only its first entry is ever unbound.
     */
    private List<BindPlatformModel.PlatformBean> mPlatformBeanList;
    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity, which
     * is the main thread. That lets callbacks post switch and toast updates to the UI thread.
     */
    private Handler mHandler = new Handler();

    private UMHelper mUMHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setting_activity);

        ButterKnife.bind(this);

        startEventBus();

        initToolBar();

        setApiTag("REQUEST_TAG_ACCOUNTSETTINGACTIVITY");

        sendGetPlatform();

        mUMHelper = new UMHelper(this);
        init();
    }


    private void init() {

        UserInfoModel userInfo = SharedPreferencesUtils.getUserInfo();
        // With no stored user info, init returns early, so neither the phone row nor the switch
        // listener is set up.
        if (userInfo == null) {
            return;
        }

        final String telephone = userInfo.getTelephone();  //手机号码
        if (StringUtils.isEmpty(telephone)) {
            notBindTelephone();   //未绑定
        } else {
            bindTelephone(telephone);  //已经绑定
        }

        // Only closing the switch does anything; open is left empty, so sliding it on has no
        // effect.
        slideSwitSs.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
            }

            @Override
            public void close() {

                // With no phone bound, the switch is turned back on at once, and confirming the
                // dialog opens the bind screen instead of unbinding.
                if (!SharedPreferencesUtils.isBindTelephone()) {
                    slideSwitSs.setState(true);
                    new AlertView(ResourcesUtils.getStringResources(R.string.cancel_binding), ResourcesUtils.getStringResources(R.string.You_do_not_bind), ResourcesUtils.getStringResources(R.string.cancel), new String[]{ResourcesUtils.getStringResources(R.string.determine)}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // In these dialogs the cancel button reports -1 and the single
                            // "determine" button reports 0.
                            if (position == -1) {
                                slideSwitSs.setState(true);
                            }
                            if (position == 0) {
                                StartActivityUtils.goToBindAccountActivity(getActivity(), true);
                            }
                        }
                    }).show();
                } else {
                    // With a phone bound, confirming sends the unbind request; cancelling turns
                    // the switch back on.
                    new AlertView(ResourcesUtils.getStringResources(R.string.cancel_binding), ResourcesUtils.getStringResources(R.string.confirm_the_release_of_wechat_binding), ResourcesUtils.getStringResources(R.string.cancel), new String[]{ResourcesUtils.getStringResources(R.string.determine)}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == -1) {
                                slideSwitSs.setState(true);
                            }
                            if (position == 0) {
                                sendDeleteBindding();
                            }
                        }
                    }).show();
                }

            }
        });

    }

    //未绑定
    private void notBindTelephone() {
        // The row is clickable only while no phone is bound, and the arrow is shown to match.
        bindTelephoneLl.setOnClickListener(this);
        bindTelephoneStatueTv.setText(ResourcesUtils.getStringResources(R.string.not_bound));
        gotRightTv.setVisibility(View.VISIBLE);
    }

    //已经绑定
    private void bindTelephone(String telephone) {
        // Once a phone is bound, the arrow is hidden and the click listener removed, so tapping
        // the row no longer opens the bind screen.
        gotRightTv.setVisibility(View.GONE);
        bindTelephoneStatueTv.setText(telephone);
        bindTelephoneLl.setOnClickListener(null);
    }

    private void initToolBar() {
        setToobarBackgroundColor(ResourcesUtils.getColorResources(R.color.c_1affffff));
        initToolBarLeft();
        setToolBarCenter(getResources().getString(R.string.account_settings));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_telephone_ll:
                StartActivityUtils.goToBindAccountActivity(getActivity(), true);
                break;
        }
    }

    /**
     * BindAccountActivity posts this event after a successful bind; the row shows the new number
     * without reloading user info.
     */
    public void onEventMainThread(BindTelephoneSuccessfulEvent event) {
        bindTelephone(event.getTelephone());
    }

    /**
     * If binding a third-party platform fails elsewhere, the switch is turned off.
     */
    public void onEventMainThread(BindThridPlatformFailEvent event) {
        slideSwitSs.setState(false);
    }

    //得到绑定的第三方平台
    private void sendGetPlatform() {
        ApiUtils.sendGetPlatform(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);

                // An empty or missing result list means nothing is bound, so the switch goes off;
                // one or more entries turn it on.
                BindPlatformModel model = BindPlatformModel.pareseObject(response, BindPlatformModel.class);
                mPlatformBeanList = model.getResult();

                if (mPlatformBeanList == null || mPlatformBeanList.size() == 0) {
                    // Posted through mHandler so the switch is changed on the main thread,
                    // whatever thread delivers the response.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            slideSwitSs.setState(false);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            slideSwitSs.setState(true);
                        }
                    });
                }
            }
        });
    }

    //删除绑定
    private void sendDeleteBindding() {
        // With no fetched list there is no id to send, so this reports failure and puts the switch
        // back on without calling the server.
        if (mPlatformBeanList == null || mPlatformBeanList.size() == 0) {
            deleteBindFail();
            return;
        }
        // Only the first platform's id is sent, whatever the size of the list.
        ApiUtils.sendDeleteBindding(mPlatformBeanList.get(0).getId(), getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                // On success the switch stays off, and mPlatformBeanList is neither cleared nor
                // fetched again.
                ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.unbundling_success));
            }

            @Override
            public void onResponseFail(JSONObject response) {
                super.onResponseFail(response);
                deleteBindFail();
            }

        }, new ApiErrorListener() {
            @Override
            public void onErrorResponses(VolleyError error) {
                super.onErrorResponses(error);
                deleteBindFail();
            }
        });
    }

    //解绑失败
    private void deleteBindFail() {
        // Posted because it is called from network callbacks as well as the UI. It shows the
        // failure toast and turns the switch back on, undoing the user's slide.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.bind_failure));
                slideSwitSs.setState(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
