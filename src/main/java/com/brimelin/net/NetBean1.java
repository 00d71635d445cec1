package com.brimelin.net;

/**
 * Envelope of the mall API: {@code {code, msg, data, total}}. A call succeeded when code is 200;
 * total is the full row count of a paged list (for example all comments of a commodity) while
 * data holds only the rows asked for.
 */
public class NetBean1<T> implements INetBean {

    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;
    private int total;

    @Override
    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
