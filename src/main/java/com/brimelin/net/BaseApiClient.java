/*
 * Builds one shared Retrofit instance for the API at baseApiUrl and hands out typed service
 * objects from it. getInstance() touches the holder class, whose initializer runs the private
 * constructor once. That constructor builds the OkHttp client through getOkhttpClient() and stores
 * the Retrofit in a static field, which create() then reads. Every request through that client
 * passes the header interceptor and uses ten-second timeouts. uploadResource() builds its own
 * client the same way and sends a file with PUT, reporting through the caller's callback.
 */
package com.brimelin.net;

import com.brimelin.common.AppUtil;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装client处理类
 */
public class BaseApiClient {
    /**
     * Seconds, applied separately to the read, connect and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Static but assigned only by the constructor; create() can read it safely because calling
     * create() needs an instance, which only getInstance() can supply.
     */
    private static Retrofit retrofit;
    public static String baseH5Url;
    /**
     * Read once, when the singleton is built. Changing it after the first getInstance() does not
     * affect the existing Retrofit instance. The system property "brimelin.api.url" (for example
     * a stand-in server on this machine) takes the place of the shop's own host when it is set.
     */
    public static String baseApiUrl = System.getProperty("brimelin.api.url", "https://api.shop.example");

    /**
     * Any exception thrown here surfaces from the first getInstance() as
     * ExceptionInInitializerError, and later calls get NoClassDefFoundError because the holder
     * class failed to initialize.
     */
    private BaseApiClient() {
        OkHttpClient okhttpClient = getOkhttpClient();
        retrofit = new Retrofit.Builder()
                .client(okhttpClient)
                .baseUrl(baseApiUrl)
                .addCallAdapterFactory(new LiveDataCallAdapterFactory()) //支持XJNetPromise
                .addConverterFactory(GsonConverterFactory.create()) //使用Gson转换json
                .build();

    }

    /**
     * Initialization-on-demand holder: the JVM runs this initializer on the first access to
     * INSTANCE, under class-initialization locking, so the constructor runs at most once even with
     * concurrent callers.
     */
    private static class SingletonHolder {
        private static final BaseApiClient INSTANCE = new BaseApiClient();
    }

    public static BaseApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    // 构建带超时与请求头拦截器的OkHttpClient，使用系统默认的证书校验
    protected OkHttpClient getOkhttpClient() {
        try {
            // Passing a null KeyStore makes the factory use the platform's default trusted
            // certificates. The first manager is cast to X509TrustManager because OkHttp needs it
            // alongside the socket factory.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            File sdcache = new File(AppUtil.getApplication().getBaseContext().getCacheDir(), "responses");
            int cacheSize = 50 * 1024 * 1024;//缓存大小
            Cache cache = new Cache(sdcache, cacheSize);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new HttpHeadInterceptor());
            return builder.build();
        } catch (Exception e) {
            // Checked failures from the TLS setup become unchecked, so the constructor and
            // uploadResource() propagate them without declaring them.
            throw new RuntimeException(e);
        }
    }


    /**
     * 添加统一参数，用header的形式传递过去
     */
    private class HttpHeadInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Continues the chain with the request returned by OkHttpRequest.OkChain2Request in
            // place of the original request.
            return chain.proceed(OkHttpRequest.OkChain2Request(chain));
        }
    }

    /**
     * 读取请求的响应内容
     */
    private class PrintErrorInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = chain.request().newBuilder();
            Response proceed = null;
            try {
                proceed = chain.proceed(builder.build());
            } catch (IOException e) {
                String msg = "request url is:" + request.url() + "\n cause:" + e.getMessage();
            }
            BufferedSource copySource = proceed.body().source();
            copySource.request(Long.MAX_VALUE);
            copySource.readUtf8();

            return proceed;
        }
    }

    /**
     * 添加请求进链
     * 上传回调监听实现类
     */
    private class HttpUploadInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // Keeps the real response's status and headers and replaces only its body with an
            // UploadResponseBody wrapping the original body.
            return originalResponse.newBuilder()
                    .body(new UploadResponseBody(originalResponse.body()))
                    .build();
        }
    }

    /**
     * @param url              上传地址
     * @param uploadFileListener    上传进度监听
     * @param callback         网络回调
     * @param file             上传文件
     */
    public void uploadResource(String url, UploadFileListener uploadFileListener, Callback callback, File file) {
        // Creates a fresh client for each upload, with the same TLS setup, timeouts and header
        // interceptor as the Retrofit client.
        OkHttpClient okHttpClient = getOkhttpClient();
        UploadRequestBody uploadRequestBody = new UploadRequestBody(MediaType.parse("application/octet-stream"), file, uploadFileListener);
        Request request = new Request.Builder()
                .url(url)
                .put(uploadRequestBody)
                .build();
        // enqueue() returns at once, and the callback runs later on an OkHttp worker thread with
        // either the response or the failure.
        okHttpClient.newCall(request).enqueue(callback);
    }


}
