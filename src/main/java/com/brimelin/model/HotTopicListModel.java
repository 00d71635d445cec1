/*
 * Response body whose result is the list of hot TopicModel entries.
 */
package com.brimelin.model;

import java.util.List;

/**
 * The hot topics.
 */
public class HotTopicListModel extends BaseModel {

    private List<TopicModel> result;

    public List<TopicModel> getResult() {
        return result;
    }
}
