/*
 * Wraps the reply's result in a nested ResultBean whose session id and profile have getters but no
 * setters, so they stay null until filled in.
 */
package com.brimelin.model;

/**
 * Login reply: the session id and the user's profile.
 */
public class UserLoginModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String sessionId;
        private UserInfoModel profile;

        public String getSessionId() {
            return sessionId;
        }

        public UserInfoModel getProfile() {
            return profile;
        }
    }
}
