package com.brimelin.model;

/**
 * Reply carrying one user's profile.
 */
public class UserModel extends BaseModel {

    private UserInfoModel result;

    public UserInfoModel getResult() {
        return result;
    }
}
