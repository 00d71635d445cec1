/*
 * Serializable comment with nickname and photo, a match score, text, and creation and update times
 * kept as strings.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class CommentBean implements Serializable {
        public String profile_photo;
        public String nickname;
        public int matchScore;
        public String content;
        public String createTime;
        public String updateTime;
}
