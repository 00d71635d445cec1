package com.brimelin.main.beans;

import com.brimelin.net.INetBean;
import com.brimelin.net.NetBean1;

/**
 * Answer of the file upload (/center/common/aliUpload), in the mall envelope: the stored file's
 * address is data.url.
 */
public class UploadResBean implements INetBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String url;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        return code == NetBean1.SUCCESS;
    }
}
