/*
 * Runs the phone-number step of registration: the user enters a number, asks for an SMS code, then
 * enters the code and a password to register. A countdown tied to the get-code text view starts
 * when a code is requested. It stops when the code request fails or errors, when the user goes to
 * login, or when registration succeeds. A TimeCountCancelEvent received over the event bus resets
 * that view to a tappable retry state. On a successful registration response the login data is
 * saved and the personal-information screen replaces this one.
 */
package com.brimelin.main.register;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.event.TimeCountCancelEvent;
import com.brimelin.helper.TimerHelper;
import com.brimelin.net.api.ApiErrorListener;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

import org.json.JSONObject;

public class RegisterTelephoneActivity extends BaseToolBarActivity {


    @BindView(R.id.teltphone_et)
    EditText teltphoneEt;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.reset_tv)
    TextView nextTv;
    @BindView(R.id.have_account_tv)
    TextView haveAccountTv;
    /**
     * Created in init() against getVerificationCodeTv. Every cancel path goes through
     * cancelTimeCount(), which calls stop() on it.
     */
    private TimerHelper.TimeCount mTimeCount;

    /**
     * 60 * 1000 = 60000 ms in total with a 1000 ms period, so the countdown runs for 60 one-second
     * ticks.
     */
    private final long timeCount = 60 * 1000;
    private final long period = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_telephone_activity);
        // Binding has to come before init(), because init() hands getVerificationCodeTv to the
        // timer and the field is null until bound.
        ButterKnife.bind(this);
        initToolBarLeft();
        setToolBarCenter(getResources().getString(R.string.register));
        // Requests sent by this screen carry this tag through getApiTag().
        setApiTag("REQUEST_TAG_REGISTERTELEPHONEACTIVITY");
        // Registers the screen on the event bus so that onEventMainThread can receive
        // TimeCountCancelEvent.
        startEventBus();

        init();
    }

    private void init() {

        mTimeCount = TimerHelper.getInstance().getTimeCount(timeCount, period, getVerificationCodeTv);
    }


    @OnClick(R.id.get_verification_code_tv)
    public void getVerificationCodeTv() {

        String telephone = teltphoneEt.getText().toString();

        boolean isForNet = StringUtils.isMobileNumberFormat(telephone);

        // A number that fails the format check does nothing: no countdown starts and no request is
        // sent.
        if (isForNet == true) {

            // The countdown starts before the request goes out, so the button is already counting
            // while the request is pending. The fail and error callbacks below stop it.
            mTimeCount.start();

            sendGetVerificationNumber(telephone);

        }

    }

    @OnClick(R.id.reset_tv)
    public void nextTv() {

        String telephone = teltphoneEt.getText().toString();

        String vcode = verificationCodeEt.getText().toString();

        String password = passwordEt.getText().toString();

        // All three fields must pass their format checks. If any one fails, the tap is ignored
        // without feedback.
        if(       StringUtils.isMobileNumberFormat( telephone )
               && StringUtils.isVerificationCodeFormat( vcode )
               && StringUtils.isLoginPasswordFormat(password)){
            sendRegistrationUser(telephone, password, vcode);
        }
    }

    private void sendRegistrationUser(String telephone, String password, String vcode) {

        ApiUtils.sendPostUserRegistration(telephone, password, vcode, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);

                // The screen advances only when the login info is saved successfully. No error
                // listener is passed for this request, so a failed registration leaves the user on
                // this screen.
                boolean isOK = Utils.savaUserLoginInfo(response);

                if (isOK == true) {

                    gotoNextActivity();
                }

            }
        });

    }

    @OnClick(R.id.have_account_tv)
    public void haveAccountTv() {
        // Stops the countdown before this screen is finished and login opens.
        cancelTimeCount();

        StartActivityUtils.goToLoginActivityAndFinish(getActivity());

    }

    private void gotoNextActivity() {

        UMHelper.onEvent(Constants.register);
        cancelTimeCount();

        // Finishing here means Back from the personal-information screen does not return to this
        // form.
        StartActivityUtils.startActivityAndFinish(getActivity(), RegisterPersonalInformationActivity.class);
    }


    private void sendGetVerificationNumber(String telephone) {


        ApiUtils.sendGetVerificationCode(telephone, getApiTag(), new ApiResponseListener() {
            // Both the fail response and the network error stop the countdown, so the user does
            // not wait out the full 60 seconds before retrying.
            @Override
            public void onResponseFail(JSONObject response) {
                super.onResponseFail(response);
                cancelTimeCount();

            }
        }, new ApiErrorListener() {
            @Override
            public void onErrorResponses(VolleyError error) {
                super.onErrorResponses(error);
                cancelTimeCount();
            }
        });


    }

    private void cancelTimeCount() {
        mTimeCount.stop();

    }

    /**
     * The handler name follows the event bus's main-thread delivery convention, which makes
     * touching the view here valid. It restores the highlight colour and the retry text, and makes
     * the view tappable again.
     */
    public void onEventMainThread(TimeCountCancelEvent event) {


        getVerificationCodeTv.setTextColor(ResourcesUtils.getColorResources(R.color.c_fbc846));
        getVerificationCodeTv.setText(ResourcesUtils.getStringResources(R.string.retrieve));
        getVerificationCodeTv.setClickable(true);
    }
}
