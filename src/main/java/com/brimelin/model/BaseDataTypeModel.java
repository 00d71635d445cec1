package com.brimelin.model;

import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;

import java.io.Serializable;

/**
 * An entry of the home feed (and, through MyMessageModel, of the message list) whose data type
 * decides what a tap opens. The configuration maps each data type to an executive type
 * (DataTypeDealUtils): the home entry map for feed items, the push entry map for messages.
 */
public class BaseDataTypeModel implements Serializable {

    private String dataType;
    private int viewType;
    private String resource;
    private String text;
    private String newsType;
    private String accountId;
    private String nickname;
    private String headImage;
    private String signature;
    private int userType;
    private int relation;
    private String instrumentId;
    private String brandId;
    private String categoryId;
    private String streamId;
    private int contentType;
    private String subjectUrl;

    /** The raw type the configuration maps; subclasses with their own type field override it. */
    protected String getDataType() {
        return dataType;
    }

    /**
     * The executive type of this entry: the data type looked up in the home entry map
     * (isDefault) or the push entry map. Without a mapping the data type itself is used.
     */
    public String getExecutiveType(boolean isDefault) {
        String type = getDataType();
        if (StringUtils.isEmpty(type)) return "";
        String executive = isDefault
                ? SharedPreferencesUtils.getHomeEntryExecutiveTypeByDataType(type)
                : SharedPreferencesUtils.getPushEntryExecutiveTypeByDataType(type);
        return StringUtils.isEmpty(executive) ? type : executive;
    }

    public int getViewType() {
        return viewType;
    }

    public String getResource() {
        return resource;
    }

    public String getText() {
        return text;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getSignature() {
        return signature;
    }

    public int getUserType() {
        return userType;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /** The relation a follow button sends: 0 (unfollow) when followed, 1 (follow) otherwise. */
    public int getChangeRelation() {
        return relation != 0 ? 0 : 1;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getStreamId() {
        return streamId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getSubjectUrl() {
        return subjectUrl;
    }
}
