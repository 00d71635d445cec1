/*
 * Holds one content stream entry with its author profile, content, counters and like and favorite
 * flags, and gives null-safe getters for display. A missing profile or content yields an empty
 * string, and a missing counter yields "0". Media is found by scanning content.contentResources by
 * type: 1 for the image getters, 2 for audio and 3 for video, each converted through
 * ImageViewUtils.
 */
package com.brimelin.main.article;

import com.brimelin.utils.ImageViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleBean implements Serializable {
    public int streamId;
    public int type;
    public Pofile profile;
    public ArticleBean.Content content;
    public ArticleBean.Counter counter;
    public boolean isLike;
    public boolean isFavorite;

    public String getTitle() {
        return content == null ? "" : content.title;
    }

    public String getDesc() {
        return content == null ? "" : content.contentText;
    }

    public String getProfileIcon() {
        return profile == null ? "" : ImageViewUtils.convertImageUrl(profile.headImage);
    }

    public String getProfileNickname() {
        return profile == null ? "" : profile.nickname;
    }

    /**
     * Likes only, as text: likes 12 gives "12".
     */
    public String getCounterCount() {
        return counter == null ? "0" : (counter.likes + "");
    }

    /**
     * Takes the first type-1 entry. If the list has entries but none is type 1, an empty string is
     * still passed through convertImageUrl; only a null or empty list returns "" directly.
     */
    public String getImageUrl() {
        if (content != null && content.contentResources != null && content.contentResources.size() > 0) {
            String src = "";
            //如果是图文的话
            for (ContentResources c : content.contentResources) {
                if (c.type == 1) {
                    src = c.resource;
                    break;
                }
            }
            return ImageViewUtils.convertImageUrl(src);
        }
        return "";
    }

    /**
     * Returns the raw entry, keeping its width and height, or null when no type-1 entry exists.
     */
    public ArticleBean.ContentResources getImageResources() {
        if (content != null && content.contentResources != null && content.contentResources.size() > 0) {
            //如果是图文的话
            for (ContentResources c : content.contentResources) {
                if (c.type == 1) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Every type-1 resource in list order; returns an empty list, never null, when there are none.
     */
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        if (content != null && content.contentResources != null && content.contentResources.size() > 0) {
            //如果是图文的话
            for (ContentResources c : content.contentResources) {
                if (c.type == 1) {
                    list.add(ImageViewUtils.convertImageUrl(c.resource));
                }
            }
        }
        return list;
    }

    /**
     * Same first-match scan as getImageUrl, but with type 2 and the convertAudioUrl2 converter.
     */
    public String getAudioUrl() {
        if (content != null && content.contentResources != null && content.contentResources.size() > 0) {
            String src = "";
            for (ContentResources c : content.contentResources) {
                if (c.type == 2) {
                    src = c.resource;
                    break;
                }
            }
            return ImageViewUtils.convertAudioUrl2(src);
        }
        return "";
    }

    public String getVideoUrl() {
        if (content != null && content.contentResources != null && content.contentResources.size() > 0) {
            String src = "";
            for (ContentResources c : content.contentResources) {
                if (c.type == 3) {
                    src = c.resource;
                    break;
                }
            }
            return ImageViewUtils.convertVideoUrl(src);
        }
        return "";
    }

    // 视频原始分辨率
    public ArticleBean.ContentResources getVideoResources() {
        if (content != null && content.contentResources != null && content.contentResources.size() > 0) {
            for (ContentResources c : content.contentResources) {
                if (c.type == 3) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Counts for the same stream; only likes is read by the getters here.
     */
    public static class Counter implements Serializable {
        public int streamId;
        public int likes;
        public int comments;
        public int favorites;
    }

    /**
     * type decides which getter finds the entry (1, 2 or 3 as above); width and height travel with
     * it.
     */
    public static class ContentResources implements Serializable {
        public int type;
        public String resource;
        public int width;
        public int height;
    }

    public static class Pofile implements Serializable {
        public int accountId;
        public String nickname;
        public String headImage;
        public int userType;
        public int relation;
    }

    /**
     * Has its own profile, but the outer getters read only ArticleBean.profile.
     */
    public static class Content implements Serializable {
        public int contentId;
        public int contentType;
        public String title;
        public String contentText;
        public int accountId;
        public Pofile profile;
        public String contentRich;
        public List<ArticleBean.ContentResources> contentResources;
    }
}
