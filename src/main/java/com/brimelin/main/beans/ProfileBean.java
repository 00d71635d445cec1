/*
 * Serializable profile with account id, nickname, head image, user type and relation.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class ProfileBean implements Serializable {
    public int accountId;
    public String nickname;
    public String headImage;
    public int userType;
    public int relation;
}
