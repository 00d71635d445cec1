package com.brimelin.model;

/**
 * Reply describing one topic: its name, number of posts and header image.
 */
public class TopicInfoModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String topicName;
        private int count;
        private String topicResouce;

        public String getTopicName() {
            return topicName;
        }

        public int getCount() {
            return count;
        }

        public String getTopicResouce() {
            return topicResouce;
        }
    }
}
