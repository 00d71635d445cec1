/*
 * Wraps one server reply as a message, a typed result payload, a numeric rspcode and an optional
 * parameter object. These are exposed through the INetBean getters plus matching setters.
 */
package com.brimelin.net;

public class NetBean<T> implements INetBean{

    public static final int SUCCESS = 10000;//接口请求成功
    public static final int NETWORK_ERROR = 9998;//接口请求失败
    public static final int TOKEN_INVALID = 10004;//token失效

    private String message;
    private T result;
    private int rspcode;
    /**
     * parameter is only stored and returned; no logic in this class reads it.
     */
    private Object parameter;

    @Override
    public boolean isSuccess() {
        return rspcode == 0;
    }

    @Override
    public int getCode() {
        return rspcode;
    }

    public void setCode(int rspcode) {
        this.rspcode = rspcode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * getData and setData expose the field named result.
     */
    public T getData() {
        return result;
    }

    public void setData(T result) {
        this.result = result;
    }

    /**
     * 获取请求参数体
     */
    public Object getParameter() {
        return parameter;
    }

    /**
     * 设置请求参数体
     */
    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }
}
