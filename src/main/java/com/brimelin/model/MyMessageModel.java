/*
 * Holds one page of the user's messages: result pairs the paging block with the message list. Each
 * message passes its msgType to the base class as its data type. It also carries a select flag
 * that the screen can set or flip, separate from the reply fields.
 */
package com.brimelin.model;

import java.util.List;

/**
 * A page of the user's messages (Constants.MESSAGE_TYPE_*).
 */
public class MyMessageModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageDataModel page;
        private List<MessageModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<MessageModel> getData() {
            return data;
        }

        /** One message; its msgType is also the type a tap is mapped by. */
        public static class MessageModel extends BaseDataTypeModel {
            private String msgId;
            private int msgType;
            private String msgText;
            private String commentText;
            private String contentText;
            private long createTime;
            /**
             * Local selection state, unrelated to msgType and the text fields; it starts false.
             */
            private boolean select;

            @Override
            protected String getDataType() {
                // The int becomes its decimal string, e.g. msgType 3 yields "3".
                return String.valueOf(msgType);
            }

            public String getMsgId() {
                return msgId;
            }

            public int getMsgType() {
                return msgType;
            }

            public String getMsgText() {
                return msgText;
            }

            public String getCommentText() {
                return commentText;
            }

            public String getContentText() {
                return contentText;
            }

            public long getCreateTime() {
                return createTime;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Flips the flag, so a selected message becomes unselected and the reverse; setSelect
             * sets it outright instead.
             */
            public void changeSelect() {
                select = !select;
            }
        }
    }
}
