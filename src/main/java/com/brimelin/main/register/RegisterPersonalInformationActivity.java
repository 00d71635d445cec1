/*
 * Registration screen where the user completes a profile: head image, nickname, gender, birthday,
 * region, signature and up to five chosen tags. onCreate loads the saved user info, wires the
 * toolbar, tag listener and date picker, then fills the fields from that info and requests the
 * full tag list. A new head image goes through a permission check, an action sheet, the camera or
 * gallery, and a crop step chained through request codes 1, 2 and 3. The cropped bitmap is saved
 * and flagged. On submit the fields are normalised. If an image was cropped, a Qiniu token is
 * fetched and the file uploaded before the profile update is sent. Otherwise the update is sent at
 * once, and its success closes the screen.
 */
package com.brimelin.main.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.qiniu.android.http.ResponseInfo;
import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.constants.Constants;
import com.brimelin.model.LocalProvinceModel;
import com.brimelin.model.QiNiuTokenModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.model.UserModel;
import com.brimelin.model.UserTagsModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.photo.imagephoto.Imagephotohelper.PhotoUtils;
import com.brimelin.qiniu.QiNiuHelper;
import com.brimelin.qiniu.QiNiuUpCompletionHandler;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.FileUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.json.JSONObject;

// 注册完善个人信息界面
public class RegisterPersonalInformationActivity extends BaseToolBarActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call;
     * every click handler below relies on it having run.
     */
    @BindView(R.id.head_image_civ)
    CircleImageView headImageCiv;
    @BindView(R.id.nickname_et)
    EditText nicknameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.region_tv)
    TextView regionTv;
    @BindView(R.id.personal_signature_et)
    EditText personalSignatureEt;
    @BindView(R.id.registration_completed_tv)
    TextView registrationCompletedTv;
    @BindView(R.id.my_label_tcv)
    TagCloudView myLabelTcv;

    /**
     * Created in initTimePickerView, which runs in onCreate, so birthdayTv() can call show without
     * a null check.
     */
    private TimePickerView pvTime;

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Values gathered by registrationCompletedTv and sent by updateUserInformation. headImage
     * holds either the saved image value or, after an upload, the key returned for the upload.
     */
    private String headImage;
    private String nickName;
    private String sex;
    private String birthday;
    /**
     * Holds a province code, the getI value, while regionTv shows the matching name, the getN
     * value. It is set from the saved region or from the region picker.
     */
    private String regionCode;
    private String signature;
    /**
     * Loaded in ShowOldeUserInfo. Both getCityNameByCode and the region picker index into it.
     */
    private ArrayList<LocalProvinceModel> LocalProvinceModelList;

    /**
     * Stays null until the tag request succeeds, so tag clicks are ignored before that.
     */
    private List<String> mTags;// 所有用户的label tag
    /**
     * Seeded from the saved comma-separated tags. Clicks add to it only while it holds fewer than
     * maxTagNumber entries.
     */
    private ArrayList<String> mTagSelects = new ArrayList<>();// 用户已经选择的label tag

    private UserInfoModel userInfoMode;// 用户信息
    /**
     * Set when a cropped bitmap is saved and cleared after a successful upload. It decides whether
     * submit uploads an image first.
     */
    private boolean isSaveHeadImage = false;// 是否保存了圆形头像
    /**
     * Filled from the token response; only the first entry is used.
     */
    List<QiNiuTokenModel.QiNiuToken> mQiNiuTokens;

    /**
     * Bound to the looper of the thread that creates the activity, the main thread. Tag-view
     * updates from network callbacks are posted through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Rebuilt from mTagSelects on each submit as a comma-joined string.
     */
    private String tags = "";
    private int maxTagNumber = 5;// 用户可以选择的标签数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_personal_information_activity);
        ButterKnife.bind(this);
        setApiTag("REQUEST_TAG_REGISTERPERSONALINFORMATIONACTIVITY");
        // Falls back to an empty model so the getters called later in init and ShowOldeUserInfo
        // have an object to read.
        userInfoMode = SharedPreferencesUtils.getUserInfo();
        if (userInfoMode == null) {
            userInfoMode = new UserInfoModel();
        }
        intToolBar();
        // Must come after userInfoMode is set, because initTimePickerView reads the saved birthday
        // to position the picker.
        init();
        ShowOldeUserInfo();

    }

    /**
     * Fills each field only when the saved value is non-empty, so fields without a saved value
     * keep the layout's placeholder text.
     */
    private void ShowOldeUserInfo() {
        // The tag request's result is applied through mHandler.post. Since onCreate runs on the
        // main thread, that runnable runs only after this method returns, so mTagSelects is
        // already seeded when setTags receives it.
        sendGetUserTags();
        // Must be loaded before the region lookup below, or getCityNameByCode returns "".
        LocalProvinceModelList = LocalProvinceModel.parese();
        if (!StringUtils.isEmpty(userInfoMode.getHeadImage())) {
            headImage = userInfoMode.getHeadImage();
            ImageViewUtils.setImageViewForUrl(headImageCiv, userInfoMode.getHeadImage(), R.mipmap.camera);
        }

        if (!StringUtils.isEmpty(userInfoMode.getNickname())) {
            nicknameEt.setText(userInfoMode.getNickname());
        }

        if (!StringUtils.isEmpty(userInfoMode.getGender())) {
            // Gender "1" shows male and any other non-empty value shows female, matching the
            // mapping applied on submit.
            String sex = "1".equals(userInfoMode.getGender()) ? ResourcesUtils.getStringResources(R.string.male) : ResourcesUtils.getStringResources(R.string.female);
            sexTv.setText(sex);
        }

        if (!StringUtils.isEmpty(userInfoMode.getBirthday())) {
            birthdayTv.setText(userInfoMode.getBirthday());
        }

        if (!StringUtils.isEmpty(userInfoMode.getRegion())) {
            String cityNameByCode = getCityNameByCode(userInfoMode.getRegion());
            // The code is kept even when no name matches, so resubmitting sends the saved region
            // unchanged.
            regionCode = userInfoMode.getRegion();
            if (!StringUtils.isEmpty(cityNameByCode)) {
                regionTv.setText(cityNameByCode);
            }
        }

        if (!StringUtils.isEmpty(userInfoMode.getSignature())) {
            personalSignatureEt.setText(userInfoMode.getSignature());
        }

        if (!StringUtils.isEmpty(userInfoMode.getTags())) {
            // For example "a,b,c" splits into three entries and "a,,b" gives an empty middle
            // entry. Trailing empty strings are dropped.
            String tags[] = userInfoMode.getTags().split(",");
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    mTagSelects.add(tags[i]);
                }
            }
        }
    }

    private void intToolBar() {
        initToolBarLeft();
        setToolBarCenter(getResources().getString(R.string.personal_information));
    }

    private void init() {
        initView();
        initTagLable();
        initTimePickerView();
    }

    /**
     * Linear scan over the province list in which a later match overwrites an earlier one. It
     * returns "" when the list is null or no code matches.
     */
    private String getCityNameByCode(String code) {
        if (LocalProvinceModelList == null) {
            return "";
        }
        String CityName = "";
        for (LocalProvinceModel LocalProvinceModel : LocalProvinceModelList) {
            if (code.equals(LocalProvinceModel.getI())) {
                CityName = LocalProvinceModel.getN();
            }
        }
        return CityName;
    }

    // 点击头像更改头像
    @OnClick(R.id.head_image_civ)
    public void headImageCiv() {
        // Requests both storage permissions when they are missing. onRequestPermissionsResult then
        // continues with changeHeadImage only if both are granted.
        if (Utils.checkAndRequestSelfPermissions(getActivity(), Constants.requestPermissionCode_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 用户的多权限
            changeHeadImage();
        }
    }

    private void changeHeadImage() {
        hideKeyBoard();
        final String[] ActionSheet = new String[2];
        ActionSheet[0] = ResourcesUtils.getStringResources(R.string.photograph);
        ActionSheet[1] = ResourcesUtils.getStringResources(R.string.select_from_photo);
        // Position 0 takes a photo with request code 2 and needs CAMERA permission; position 1
        // picks from the gallery with request code 1. Both results arrive in onActivityResult.
        AlertView aVOutgoingCall = new AlertView(ResourcesUtils.getStringResources(R.string.upload_picture), null, ResourcesUtils.getStringResources(R.string.cancel), null, ActionSheet, RegisterPersonalInformationActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {// 拍照，需要相机权限
                    // When CAMERA is not yet granted, capture resumes from
                    // onRequestPermissionsResult after the user allows it.
                    if (Utils.checkAndRequestSelfPermission(activity, Manifest.permission.CAMERA, Constants.requestPermissionCode_CAMERA)) {
                        // The photo is written to getUserHeadImagePath, the same path case 2 of
                        // onActivityResult reads back for cropping.
                        PhotoUtils.getPictureFormPhotograph(RegisterPersonalInformationActivity.this.getActivity(), 2, FileUtils.getUserHeadImagePath());
                    }
                }
                if (position == 1) {
                    PhotoUtils.getPictureFormPhoto(RegisterPersonalInformationActivity.this.getActivity(), 1);
                }
            }
        });
        aVOutgoingCall.show();
    }

    // 隐藏键盘
    private void hideKeyBoard() {
        KeyBoardUtils.hideKeyBoard(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes form a chain: gallery (1) or camera (2) each start a crop with code 3, and
        // code 3 delivers the final bitmap.
        switch (requestCode) {
            case 1:// 从相册选择
                if (resultCode == Activity.RESULT_OK) {
                    // data.getData() is the Uri of the chosen gallery image.
                    PhotoUtils.cropPhoto(getActivity(), data.getData(), 3);// 剪切图片
                }
                break;
            case 2:// 拍照
                if (resultCode == Activity.RESULT_OK) {
                    File picture = new File(FileUtils.getUserHeadImagePath());
                    PhotoUtils.cropPhoto(getActivity(), Uri.fromFile(picture), 3);
                }
                break;
            case 3:// 剪切完成
                if (data != null) {
                    // The crop returns the bitmap in the "data" extra. It is shown immediately and
                    // saved to a file, and the flag routes the next submit through the upload.
                    Bitmap bitmap = data.getExtras().getParcelable("data");
                    if (bitmap != null) {
                        PhotoUtils.savePictureToSdCard(bitmap, FileUtils.getUserCutHeadImageFileName());
                        headImageCiv.setImageBitmap(bitmap);
                        isSaveHeadImage = true;
                    }
                }
                break;
        }
        // Called for every request code, so the base class still sees each result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 选择性别
    @OnClick(R.id.sex_tv)
    public void sexTv() {
        hideKeyBoard();
        final String[] ActionSheet = new String[2];
        ActionSheet[0] = ResourcesUtils.getStringResources(R.string.male);
        ActionSheet[1] = ResourcesUtils.getStringResources(R.string.female);
        AlertView aVOutgoingCall = new AlertView(ResourcesUtils.getStringResources(R.string.sex_selection), null, ResourcesUtils.getStringResources(R.string.cancel), null, ActionSheet, RegisterPersonalInformationActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // A position of -1 is ignored rather than used as an array index. Otherwise the
                // chosen label becomes sexTv's text, which submit later compares with the male
                // string.
                if (position == -1) {
                    return;
                } else {
                    sexTv.setText(ActionSheet[position]);
                }
            }
        });
        aVOutgoingCall.show();
    }

    // 选择生日
    @OnClick(R.id.birthday_tv)
    public void birthdayTv() {
        hideKeyBoard();
        pvTime.show();
    }

    // 选择地区
    @OnClick(R.id.region_tv)
    public void regionTv() {
        hideKeyBoard();
        alertShow();
    }

    public void alertShow() {
        // One entry per province name in list order, so the clicked position indexes the same
        // province for both name and code.
        String[] ActionSheet = new String[LocalProvinceModelList.size()];
        for (int i = 0; i < ActionSheet.length; i++) {
            ActionSheet[i] = LocalProvinceModelList.get(i).getN();
        }
        AlertView aVOutgoingCall = new AlertView(null, null, null, null, ActionSheet, RegisterPersonalInformationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                regionTv.setText(LocalProvinceModelList.get(position).getN());
                // 0xffffffff is opaque white, setting the chosen value apart from the
                // placeholder's colour.
                regionTv.setTextColor(0xffffffff);
                regionCode = LocalProvinceModelList.get(position).getI();
            }
        });
        aVOutgoingCall.show();
    }

    private void initTimePickerView() {
        // 时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // If the current year is Y, the selectable years run from Y-50 to Y.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        Date date = null;
        // A saved birthday is parsed as yyyy-MM-dd. A parse failure leaves date null, so the
        // picker opens on today.
        if (!StringUtils.isEmpty(userInfoMode.getBirthday())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = formatter.parse(userInfoMode.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            date = new Date();
        }

        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The shown text is read back as the birthday on submit.
                birthdayTv.setText(DateUtils.getDateToString(date));
                birthdayTv.setTextColor(0xffffffff);
            }
        });


    }

    private void initView() {

    }

    // 多选标签
    private void initTagLable() {
        myLabelTcv.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, View v) {
                // Before the tag list has loaded there is nothing to map the position to, so the
                // click is ignored.
                if (mTags == null) {
                    return;
                }
                // The position indexes mTags because that same list was passed to setTags.
                String tag = mTags.get(position);
                // Clicking toggles the tag. Removal matches by value, and an add is refused
                // without feedback once maxTagNumber tags are selected.
                if (mTagSelects.contains(tag)) {// 删除标签
                    // 设置为未选择的效果
                    v.setBackgroundResource(R.drawable.tag_nomer_bg);
                    mTagSelects.remove(tag);
                } else {// 添加标签
                    if (mTagSelects.size() >= maxTagNumber) {
                        return;
                    }
                    // 设置为选择了的效果
                    v.setBackgroundResource(R.drawable.tag_select_bg);
                    mTagSelects.add(tag);
                }
            }
        });
    }

    // 完成注册（调用上传头像，获取七牛token）
    @OnClick(R.id.registration_completed_tv)
    public void registrationCompletedTv() {
        nickName = nicknameEt.getText().toString();
        sex = sexTv.getText().toString();
        birthday = birthdayTv.getText().toString();
        signature = personalSignatureEt.getText().toString();
        // An empty nickname shows a toast and stops the submit.
        if (StringUtils.isEmptyAndToast(nickName, ResourcesUtils.getStringResources(R.string.please_enter_a_nickname))) {// 昵称
            return;
        }
        // Only the male label maps to "1"; the female label or an untouched placeholder both
        // become "0".
        if (ResourcesUtils.getStringResources(R.string.male).equals(sex)) {// 性别
            sex = "1";
        } else {
            sex = "0";
        }
        // An untouched placeholder birthday is sent as an empty string.
        if (ResourcesUtils.getStringResources(R.string.click_set_birthday).equals(birthday)) {// 生日
            birthday = "";
        }
        // A region that was never set is sent as an empty string instead of null.
        if (regionCode == null || ResourcesUtils.getStringResources(R.string.click_Set_area).equals(regionCode)) {// 地区
            regionCode = "";
        }

        // For example ["a","b"] becomes "a,b", and an empty selection gives "".
        tags = "";
        for (int i = 0; i < mTagSelects.size(); i++) {
            tags += mTagSelects.get(i);
            if (i < mTagSelects.size() - 1) {
                tags += ",";
            }
        }

        if (isSaveHeadImage) {
            // Cleared only after the upload succeeds, so a failed upload is tried again on the
            // next tap.
            getQiNiuToken();
        } else {
            // Without a new image, headImage keeps the saved value, or stays null if none was
            // saved.
            updateUserInformation();
        }
    }

    // 上传头像
    private void upLoadeHeadImage(String key, String token) {
        // Uploads the cropped file under the key and token from getQiNiuToken. On success the
        // returned key replaces headImage before the profile update is sent.
        String filePath = FileUtils.getUserCutHeadImagePath();
        QiNiuHelper.getInstance().upLoadeFileToQiNiu(filePath, key, token, new QiNiuUpCompletionHandler() {
            @Override
            public void completeIsOk(String key, ResponseInfo info, JSONObject response) {
                super.completeIsOk(key, info, response);
                headImage = key;
                isSaveHeadImage = false;
                updateUserInformation();
            }
        });
    }

    // 获取七牛token（调用上传头像）
    private void getQiNiuToken() {
        // Only the first token's key and token are used for the single head-image upload.
        QiNiuHelper.getInstance().sendPostGetQiNiuTokenForImage("1", getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                mQiNiuTokens = QiNiuHelper.getInstance().getTokens(response);
                String key = mQiNiuTokens.get(0).getKey();
                String token = mQiNiuTokens.get(0).getToken();
                upLoadeHeadImage(key, token);
            }
        });
    }

    // 获取用户的所有标签
    private void sendGetUserTags() {
        ApiUtils.sendGetUserTags(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                // When parsing fails or gives no result nothing is posted, mTags stays null, and
                // tag clicks keep being ignored.
                final UserTagsModel userTagsModel = UserTagsModel.pareseObject(response, UserTagsModel.class);
                if (userTagsModel != null && userTagsModel.getResult() != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mTags = userTagsModel.getResult();
                            // Passing mTagSelects with the selected drawable marks the previously
                            // saved tags as chosen.
                            myLabelTcv.setTags(mTags, mTagSelects, R.drawable.tag_select_bg);// 设置标签
                        }
                    });
                }
            }
        });
    }

    // 更新用户信息
    private void updateUserInformation() {
        // Sends the values captured at submit. The screen closes on any successful response, but
        // the shared user info is refreshed only when the response parses into a user.
        ApiUtils.sendPostUpdateUserInformation(headImage, nickName, sex, birthday, regionCode, signature, tags, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                UserModel userModel = UserModel.pareseObject(response, UserModel.class);
                if (userModel != null && userModel.getResult() != null) {
                    Utils.notifyUserInfo(userModel.getResult());// 通知个人信息
                }
                RegisterPersonalInformationActivity.this.finish();
            }
        });
    }

    // 请求权限的返回方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == Constants.requestPermissionCode_READ_EXTERNAL_STORAGE) {
            // Two results are expected, in the order the read and write permissions were
            // requested, and both must be granted.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {// 读写权限都已授予
                changeHeadImage();
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
            return;
        }

        if (requestCode == Constants.requestPermissionCode_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 拍照
                // Repeats the capture that was interrupted by the CAMERA permission request.
                PhotoUtils.getPictureFormPhotograph(RegisterPersonalInformationActivity.this.getActivity(), 2, FileUtils.getUserHeadImagePath());
            } else {
                ToastUtils.shortToast(getActivity(), ResourcesUtils.getStringResources(R.string.permission_denied));
            }
            return;
        }
        // Request codes not handled above go to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
