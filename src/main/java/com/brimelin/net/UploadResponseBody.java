package com.brimelin.net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * Response body of an upload call, handed on unchanged from the wrapped body.
 */
public class UploadResponseBody extends ResponseBody {
    private final ResponseBody responseBody;

    public UploadResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        return responseBody.source();
    }
}
