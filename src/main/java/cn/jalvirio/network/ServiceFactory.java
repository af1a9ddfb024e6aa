/*
 * Lazily builds and caches one Retrofit proxy per server. The getters are synchronized on the
 * class, so concurrent first calls still create a single instance. create gives each server its
 * own OkHttpClient, with a 15-second connect and 30-second read timeout, Gson conversion and an
 * RxJava2 adapter that returns Observables.
 */
package cn.jalvirio.network;

import cn.jalvirio.paras.Constants;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * 两个服务器的 Retrofit 接口：应用自己的（getApiService）与多游平台的（getDuoyouApiService）
 */
public class ServiceFactory {
    private static ApiService apiService;
    private static DuoyouApiService duoyouApiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = create(Constants.BASE_URL).create(ApiService.class);
        }
        return apiService;
    }

    public static synchronized DuoyouApiService getDuoyouApiService() {
        if (duoyouApiService == null) {
            duoyouApiService = create(Constants.DUOYOU_BASE_URL).create(DuoyouApiService.class);
        }
        return duoyouApiService;
    }

    private static Retrofit create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit requires the base URL to end with '/' and throws otherwise, so both Constants
        // values must keep that trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
