package com.brimelin.model;

import java.io.Serializable;

/**
 * A user's profile. relation is the current user's relation to this user: 0 not followed,
 * otherwise followed. gender "1" is male.
 */
public class UserInfoModel implements Serializable {

    private String accountId;
    private String nickname;
    private String headImage;
    private String signature;
    private String telephone;
    private String gender;
    private String birthday;
    private String region;
    /** Tag names joined with commas. */
    private String tags;
    private int userType;
    private int relation;
    private CounterModel counter;
    /** The user's id on the mall backend; 0 when unknown. */
    public int mallUserId;
    /** Set in the login reply: 0 for a user who has just been created. */
    public int isNewUser;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /** The account id as a number, or 0 when it is missing or not a number. */
    public int getAccountIntId() {
        if (accountId == null) return 0;
        try {
            return Integer.parseInt(accountId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getGender() {
        return gender;
    }

    public boolean isMan() {
        return "1".equals(gender);
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public String getTags() {
        return tags;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /** A certified user (type other than 0) shows the badge of the type. */
    public boolean isShowUserType() {
        return userType != 0;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public boolean isRelation() {
        return relation != 0;
    }

    /** The relation a follow button sends: 0 (unfollow) when followed, 1 (follow) otherwise. */
    public int getChangeRelation() {
        return isRelation() ? 0 : 1;
    }

    public CounterModel getCounter() {
        return counter;
    }
}
