package com.brimelin.model;

import java.io.Serializable;

/**
 * A topic (#name#). isNew marks a topic the user types that does not exist yet; topicType marks
 * rows of the picker list.
 */
public class TopicModel implements Serializable {

    private String topicId;
    private String topicName;
    private String topicResource;
    private int count;
    private int topicType;
    private boolean isNew;

    public TopicModel() {
    }

    public TopicModel(String topicName) {
        this.topicName = topicName;
    }

    public TopicModel(String topicName, boolean isNew) {
        this.topicName = topicName;
        this.isNew = isNew;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicResource() {
        return topicResource;
    }

    public int getCount() {
        return count;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
