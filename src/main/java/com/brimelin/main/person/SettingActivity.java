/*
 * Settings screen for opening the profile and account pages, opening web pages for feedback and
 * the about page, clearing the on-disk cache, toggling push notifications and logging out.
 * onCreate inflates the layout, binds the views, sets up the toolbar and request tag, and
 * registers this activity as click listener for six rows, which onClick tells apart by view id.
 * The push switch reads and writes a stored flag, and the cache row shows the size of the save
 * directory. Logout goes through a confirmation dialog and a network call before local account
 * data is cleared.
 */
package com.brimelin.main.person;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.main.register.RegisterPersonalInformationActivity;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.Utils;

import musichome.com.slideswitchlibrary.SlideSwitch;

import org.json.JSONObject;

public class SettingActivity extends BaseToolBarActivity implements View.OnClickListener {

    private Handler mHander = new Handler();
    @BindView(R.id.comment_on_the_musicians_ll)
    LinearLayout commentOnTheMusiciansLl;
    @BindView(R.id.about_us_ll)
    LinearLayout aboutUsLl;
    @BindView(R.id.exit_login_ll)
    LinearLayout exitLoginLl;
    @BindView(R.id.clear_cache_tv)
    TextView clearCacheTv;
    @BindView(R.id.clear_cache_ll)
    LinearLayout clearCacheLl;
    @BindView(R.id.personal_information_ll)
    LinearLayout personalInformationLl;
    @BindView(R.id.account_settings_ll)
    LinearLayout accountSettingsLl;
    @BindView(R.id.slide_swit_ss)
    SlideSwitch slideSwitSs;
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;
    @BindView(R.id.version_code_tv)
    TextView versionCodeTv;
    @BindView(R.id.version_ll)
    LinearLayout versionLl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Must come after setContentView and before any use of the annotated fields below, since
        // those fields stay null until binding has run.
        ButterKnife.bind(this);
        initToolBar();
        // getApiTag() reads this tag back when the logout request is sent.
        setApiTag("REQUEST_TAG_LOGINACTIVITY");
        personalInformationLl.setOnClickListener(this);
        accountSettingsLl.setOnClickListener(this);
        commentOnTheMusiciansLl.setOnClickListener(this);
        aboutUsLl.setOnClickListener(this);
        clearCacheLl.setOnClickListener(this);
        exitLoginLl.setOnClickListener(this);
        //获取缓存大小
        String fileOrFilesSize = FileUtils.getFileOrFilesSize(FileUtils.getRootFileDirSavePath());
        // The size is measured once, when the screen is created; after that only the clear-cache
        // branch of onClick changes this text.
        clearCacheTv.setText(fileOrFilesSize);

        Boolean b = SharedPreferencesUtils.getPushStatus();
        // The switch starts from the saved push flag, and each slide stores the new state at once,
        // so nothing needs saving when the screen closes.
        slideSwitSs.setState(b);
        slideSwitSs.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SharedPreferencesUtils.setPushStatus(true);
            }

            @Override
            public void close() {
                SharedPreferencesUtils.setPushStatus(false);
            }
        });

        initVersin();
    }

    /**
     * 初始化版本信息
     */
    private void initVersin(){
        // The version row is made visible only in debug builds; otherwise its visibility stays as
        // the layout sets it.
        if(Utils.isApkDebug()){
            versionLl.setVisibility(View.VISIBLE);
            //显示版本号
            versionNameTv.setText("测试环境");
            // Joins version name and code with an underscore; for example name 1.2 and code 5 give
            // 1.2_5.
            versionCodeTv.setText(DeviceUtils.getAppVersonName()+"_"+DeviceUtils.getAppVersionCode());
        }
    }

    /**
     * 初始化标题
     */
    private void initToolBar(){
        setToobarBackgroundColor(ResourcesUtils.getColorResources(R.color.c_1affffff));
        initToolBarLeft();
        setToolBarCenter(getResources().getString(R.string.setting));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_information_ll:
                //个人资料
                StartActivityUtils.startActivityAndFinish(getActivity(), RegisterPersonalInformationActivity.class);
                break;
            case R.id.account_settings_ll:
                //帐号设置
                StartActivityUtils.startActivity(getActivity(), AccountSettingActivity.class);
                break;
            case R.id.comment_on_the_musicians_ll:
                //给音乐人点评
                StartActivityUtils.goToWebforOut(getActivity(), Constants.COMMENT_ON_THE_MUSICIANS);
                break;
            case R.id.about_us_ll:
                //关于我们
                StartActivityUtils.goToWebActivity(activity, Constants.ABOUT_OURS);
                break;
            case R.id.clear_cache_ll:
                //删除缓存文件
                FileUtils.clearCache();
                // Shows zero directly instead of measuring the directory again after clearCache().
                clearCacheTv.setText("0M");
                break;
            case R.id.exit_login_ll:
                // The keyboard is hidden before the confirmation dialog is shown.
                KeyBoardUtils.hideKeyBoard(getActivity());
                new AlertView("退出用户",
                        "确认退出当前用户?",
                        "取消",
                        new String[]{"确定"},
                        null,
                        getActivity(),
                        AlertView.Style.Alert, new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Besides cancel, the dialog has one button, passed as the only entry of
                        // the string array; position 0 is that entry, so only confirming sends the
                        // logout request.
                        if (position == 0){
                            sendPostLogout();
                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 退出当前用户
     */
    private void sendPostLogout(){
        // Only the success callback is overridden here, so local account data is cleared and this
        // screen closed only after the server reports success; no other outcome is handled in this
        // class.
        ApiUtils.sendPostUserLogout(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                Utils.exitAccount();
                SettingActivity.this.finish();
            }
        });
    }

}
