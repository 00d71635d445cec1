/*
 * Reads the version-check reply's status code: 20403 asks to clear login info, 20401 asks to
 * update the database config, and 20402 asks to update the app, but only together with a non-empty
 * url.
 */
package com.brimelin.model;

import com.brimelin.utils.StringUtils;

public class CheckVersionModel extends BaseModel
{
    /**
     * 升级地址
     */
    private String url;

    /**
     * 是否需要清除登录信息
     */
    public boolean isClearLoginInfo()
    {
        if ("20403".equals(rspcode))
            return true;
        else
            return false;
    }

    /**
     * APP数据库配置更新
     */
    public boolean isUpDataBaseConfige()
    {
        if ("20401".equals(rspcode))
            return true;
        else
            return false;
    }

    /**
     * APP 更新
     */
    public boolean isUpDataApp()
    {
        // For example, rspcode "20402" with an empty url gives false here, although
        // BaseModel.isSuccess still returns true.
        if ("20402".equals(rspcode) && !StringUtils.isEmpty(url))
            return true;
        else
            return false;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
