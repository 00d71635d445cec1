package com.brimelin.model;

/**
 * Message centre summary: the number of unread messages.
 */
public class MsgInfoModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int unread;

        public int getUnread() {
            return unread;
        }
    }
}
