package com.brimelin.net;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Wraps each Retrofit call in an XJNetPromise; the request starts only when the promise's then,
 * cacheBeforeThen or cacheAfterThen is called.
 */
public class StandCallAdapter<R> implements CallAdapter<R, XJNetPromise<R>> {
    private final Type responseType;
    private final boolean isApiResponse;

    public StandCallAdapter(Type responseType, boolean isApiResponse) {
        this.responseType = responseType;
        this.isApiResponse = isApiResponse;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public XJNetPromise<R> adapt(Call<R> call) {
        return new XJNetPromise<>(call, isApiResponse, responseType);
    }
}
