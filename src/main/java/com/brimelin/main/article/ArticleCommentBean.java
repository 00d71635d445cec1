/*
 * Plain data for one comment on a stream: who wrote it, the profile it replies to, its text and
 * its creation time; unlike ArticleBean, it does not implement Serializable.
 */
package com.brimelin.main.article;

public class ArticleCommentBean {
    public int streamId;    //文章的ID
    public boolean isReply; //是否是回复
    public int commentId;   //评论ID
    public int accountId;   //用户Id
    public long createTime; //创建时间
    public String commentText;
    public Profile profile;
    public Profile replyProfile;

    static public class Profile {
        public String headImage;
        public int accountId;
        public String nickname;
        public int gender;
        public String birthday;
        public int userType;
        public String signature;
        public String tags;
        public int relation;
        public int region;
    }
}
