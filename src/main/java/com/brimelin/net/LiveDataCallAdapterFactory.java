/*
 * Retrofit call-adapter factory that claims only service methods returning XJNetPromise and hands
 * them to a StandCallAdapter built on the promise's type argument.
 */
package com.brimelin.net;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    private static final String TAG = LiveDataCallAdapterFactory.class.getSimpleName();

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != XJNetPromise.class) {
            // Returning null tells Retrofit to try other factories for any other return type.
            return null;
        }

        // For XJNetPromise<NetBean1<List<X>>> this yields NetBean1<List<X>>. A raw XJNetPromise
        // with no type argument fails the cast.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) type);

        Class<?> rawObservableType = getRawType(observableType);
        Log.d(TAG, "rawType = " + rawObservableType.getClass().getSimpleName());

        return new StandCallAdapter<>(observableType, true);
    }
}
