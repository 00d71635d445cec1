/*
 * Response body whose result lists the platforms bound to the account, each known only by its id.
 */
package com.brimelin.model;

import java.util.List;

/**
 * The third-party platforms bound to the account.
 */
public class BindPlatformModel extends BaseModel {

    private List<PlatformBean> result;

    public List<PlatformBean> getResult() {
        return result;
    }

    public static class PlatformBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
