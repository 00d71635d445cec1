/*
 * Serializable copy of the stored user's nickname, phone, gender, signature and head image URL.
 */
package com.brimelin.main.beans;

import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.SharedPreferencesUtils;

import java.io.Serializable;

public class UserInfoDTO implements Serializable {
    public String nickName;
    public String telephone;
    public String gender;
    public String signature;
    public String headUrl;

    /**
     * Each new instance reads SharedPreferencesUtils.getUserInfo() and copies its values, so later
     * changes to the stored info do not reach an existing instance.
     */
    public UserInfoDTO() {
        UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
        nickName = userInfoModel.getNickname();
        telephone = userInfoModel.getTelephone();
        gender = userInfoModel.getGender();
        signature = userInfoModel.getSignature();
        headUrl = userInfoModel.getHeadImage();
    }
}
