/*
 * Wraps a Retrofit call in a chainable object that runs it asynchronously and routes the outcome
 * to success, failure or cache-aware callbacks on the main thread. then, cacheBeforeThen and
 * cacheAfterThen each enqueue the call, while fail only stores its callback. A response goes from
 * onResponse to parseData. parseData sends a null body, or a bean that reports failure, to
 * parseFail. Any other body is written to a file cache keyed by the MD5 of the request URL before
 * the callbacks are notified. Cached bodies are read back with Gson using the response type given
 * at construction.
 */
package com.brimelin.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brimelin.common.AppUtil;
import com.brimelin.main.login.LoginPhoneCodeActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基于Retrofit Call的Promise封装，支持成功、失败回调及本地缓存
 */

public class XJNetPromise<T> extends NetPromise<T> {
    private ISuccess<T> successCall;
    private ISuccess<T> cacheBeforeThenSuccessCall;
    private ISuccessWithCache<T> cacheAfterThenSuccessCall;
    private IFail<T> failCall;
    private final Call<T> call;
    private AtomicBoolean stared = new AtomicBoolean(false);
    /**
     * Set only when cacheBeforeThen delivered a cached body; parseFail then stays silent on
     * failure because the user already sees data.
     */
    private boolean useCacheBeforeThenSucess = false;
    private boolean isApiResponse;
    /**
     * The type Gson uses in pullCache to rebuild a cached body as T.
     */
    private Type mResponseType;

    XJNetPromise(Call<T> call, boolean isApiResponse, Type responseType) {
        this.call = call;
        this.isApiResponse = isApiResponse;
        this.mResponseType = responseType;
    }

    private void realCall() {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T data = response.body();
                // parsed on the main thread: then() enqueues before it stores its callback and
                // fail() is chained after it, so a fast answer read here would find neither
                onMainThread(() -> parseData(data, response));

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                onMainThread(() -> parseFail(null, t, null));
            }
        });
    }

    public XJNetPromise<T> then(ISuccess<T> call) {
        realCall();
        successCall = call;
        return this;
    }

    /**
     * Any cached body reaches the callback synchronously, before the request is enqueued. When the
     * network answer succeeds, parseData calls the same callback again with fresh data. A null
     * callback returns without enqueueing.
     */
    public XJNetPromise<T> cacheBeforeThen(ISuccess<T> call) {
        if (call == null) {
            return this;
        }

        cacheBeforeThenSuccessCall = call;
        T cache = pullCache();
        if (cache != null) {
            useCacheBeforeThenSucess = true;
            cacheBeforeThenSuccessCall.onSuccess(cache);
        }
        realCall();
        return this;
    }

    /**
     * On success the callback gets (data, false). On failure parseFail falls back to the cached
     * body and passes (cache, true). A null callback returns without enqueueing.
     */
    public XJNetPromise<T> cacheAfterThen(ISuccessWithCache<T> call) {
        if (call == null) {
            return this;
        }
        realCall();
        cacheAfterThenSuccessCall = call;
        //push cache at parseData
        return this;
    }

    public XJNetPromise<T> fail(IFail<T> call) {
        failCall = call;
        return this;
    }


    /**
     * Decides success or failure for one response and fans the body out to every registered
     * callback. Callbacks are wrapped in onMainThread, which runs them inline when already on the
     * main thread.
     */
    void parseData(final T data, Response<T> response) {
        final int code = response.code();
        final String errMsg = response.toString();
        // A missing body, such as an HTTP 500 with no converter result, goes straight to failCall
        // with the HTTP code and the response's string form. It skips the cache fallback and the
        // silencing that parseFail applies.
        if (data == null) {
            if (failCall != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    failCall.onFail(null, code, null, errMsg);
                }
            });
        }
        } else {

            // Bodies that do not implement INetBean count as success.
            final INetBean netBean = data instanceof INetBean ? (INetBean) data : null;
            if (netBean != null && !netBean.isSuccess()) {
                parseFail(data, null, errMsg);
            } else {

                // The body is cached only in a cache mode, and before callbacks run, so a later
                // pullCache sees this answer.
                if (cacheBeforeThenSuccessCall != null || cacheAfterThenSuccessCall != null) {
                    pushCache(data);
                }
                if (successCall != null) {
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            successCall.onSuccess(data);
                        }
                    });
                }
                if (cacheBeforeThenSuccessCall != null) {
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            cacheBeforeThenSuccessCall.onSuccess(data);
                        }
                    });
                }
                if (cacheAfterThenSuccessCall != null) {
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            cacheAfterThenSuccessCall.onSuccess(data, false);
                        }
                    });
                }

            }
        }
    }

    /**
     * data is non-null only when parseData passes a bean reporting failure, so the cast holds. It
     * is null for transport failures from onFailure.
     */
    void parseFail(T data, Throwable err, final String errMsg) {
        if (data != null) {
            final INetBean netBean = (INetBean) data;
            final int cd = netBean.getCode();
            final String msg = netBean.getMessage();
            if (failCall != null) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returning true from onFail asks for the default handling: server code
                        // 40101 opens the phone-code login screen, and any other code shows the
                        // server message as a toast.
                        if (failCall.onFail(null, cd, msg, errMsg)){
                            if (cd == 40101) {
                                LoginPhoneCodeActivity.run(true);
                            } else {
                                Toast.makeText(AppUtil.getApplication().getBaseContext(),msg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // A business failure with failCall set stops here, so it never falls back to the
                // cache. Without failCall it continues below.
                return;
            }
        }
        // With cacheAfterThen, a failure replaced by a stored body is reported as success with
        // fromCache true and failCall is not called.
        if (cacheAfterThenSuccessCall != null) {
            final T data_cache = pullCache();
            if (data_cache != null) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cacheAfterThenSuccessCall.onSuccess(data_cache, true);
                    }
                });
                return;
            }
        }

        // The cached body was already shown through cacheBeforeThen, so the failure produces no
        // callback.
        if (useCacheBeforeThenSucess && cacheBeforeThenSuccessCall != null) {
            return;
        }

        // The code passed is -1. For transport failures errMsg is null, so the Throwable's details
        // do not reach the callback.
        if (failCall != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    failCall.onFail(null, -1, null, errMsg);
                }
            });
        }
    }

    private void pushCache(T data) {
        if (call == null) {
            return;
        }
        // This key matches pullCache. The full URL includes the query, so requests that differ
        // only in parameters use separate files.
        String url = call.request().url().url().toString();
        String fileName = Md5Util.md5(url);

        FileWriter fw = null;
        String json;
        try {
            Gson gson = new Gson();
            json = gson.toJson(data);
            File file = new File(getCacheDir(), fileName);
            // The write overwrites any earlier file. The directory must already exist, for example
            // through initCacheDir; otherwise the exception is swallowed and nothing is cached.
            fw = new FileWriter(file, false);
            BufferedWriter writer = new BufferedWriter(fw);
            writer.write(json);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            // 缓存写入失败时忽略
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns the stored body for this call's URL, or null when there is no file or it cannot be
     * parsed.
     */
    private T pullCache() {
        if (call == null) {
            return null;
        }

        String url = call.request().url().url().toString();
        String fileName = Md5Util.md5(url);
        String filePath = getCacheDir() + File.separator + fileName;

        FileReader fr = null;
        try {
            StringBuilder builder = new StringBuilder("");
            File file = new File(filePath);
            fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String s;
            // readLine drops line breaks. JSON written by pushCache's default Gson has none
            // outside escaped strings, so the text is unchanged.
            while ((s = br.readLine()) != null) {
                builder.append(s);
            }

            Gson gson = new Gson();

            //fromJson 第二個参数接受这个类型Type
            // 返回自动转换成为data
            T data = gson.fromJson(builder.toString(),mResponseType);
            br.close();
            return data;

        } catch (Exception e) {
            Log.e("niubiliti", "Error on write File:" + e);
            return null;
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private <T> T string2obj(String json) throws IllegalAccessException, InstantiationException{
        getClass().newInstance();
        //获取泛型参数类型
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        //fromJson 第二個参数接受这个类型Type
        // 返回自动转换成为data
        T obj = gson.fromJson(json, type);
        return obj;
    }


    //*************************************** call back

    public interface IFail<T> {
        /**
         * type carries the HTTP code, the server code or -1, depending on the path. Every shown
         * call passes null as object, and the boolean return picks the default handling in
         * parseFail.
         */
        boolean onFail(T object, int type, String message, String msg);
    }


    public interface ISuccessWithCache<T> {
        /**
         * fromCache is true only when parseFail substitutes the stored body for a failed request.
         */
        void onSuccess(T data, boolean fromCache);
    }

    public interface ISuccess<T> {
        void onSuccess(T data);
    }

    /**
     * Runs the task inline when already on the main looper and posts it otherwise, so callers may
     * use it from any thread. A null task is ignored.
     */
    static void onMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }


    /**
     * The cache folder sits under the application's cache directory, which the system may clear.
     */
    public static String getCacheDir() {
        return AppUtil.getApplication().getCacheDir().getAbsolutePath() + "/zile_cache";
    }

    /**
     * This must run before pushCache can write any file, since FileWriter does not create missing
     * folders.
     */
    public static void initCacheDir() {
        File dir = new File(getCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
