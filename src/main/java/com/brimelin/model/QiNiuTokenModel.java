package com.brimelin.model;

import java.util.List;

/**
 * Upload tokens: one per file to upload, with the key to store it under and its type.
 */
public class QiNiuTokenModel extends BaseModel {

    private List<QiNiuToken> result;

    public List<QiNiuToken> getResult() {
        return result;
    }

    public static class QiNiuToken {
        private String key;
        private String token;
        private int type;

        public String getKey() {
            return key;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }
    }
}
