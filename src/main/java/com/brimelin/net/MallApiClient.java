package com.brimelin.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the mall API (MallNetApiRetrofit), built like BaseApiClient: one instance,
 * the same timeouts and common headers, XJNetPromise return types and Gson.
 */
public class MallApiClient {
    private static final int DEFAULT_TIMEOUT = 10;
    private static Retrofit retrofit;
    /**
     * Read once, when the singleton is built. Like BaseApiClient.baseApiUrl it takes the system
     * property "brimelin.api.url" when that is set, and the shop's own host otherwise.
     */
    public static String baseApiUrl = System.getProperty("brimelin.api.url", "https://api.shop.example");

    private MallApiClient() {
        OkHttpClient okhttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(OkHttpRequest.OkChain2Request(chain)))
                .build();
        retrofit = new Retrofit.Builder()
                .client(okhttpClient)
                .baseUrl(baseApiUrl)
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static class SingletonHolder {
        private static final MallApiClient INSTANCE = new MallApiClient();
    }

    public static MallApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
