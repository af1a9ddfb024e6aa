/*
 * Both GETs put every map entry into the query string unchanged. The signed map must therefore be
 * complete before the call, since nothing is added here.
 */
package cn.jalvirio.network;

import java.util.Map;

import cn.jalvirio.bean.DuoYouAwardsBean;
import cn.jalvirio.bean.DuoYouBannerBean;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 多游平台的接口，参数来自 SignUtil.getSignWithParams()
 */
public interface DuoyouApiService {
    @GET("banner")
    Observable<DuoYouBannerBean> getBanner(@QueryMap Map<String, Object> params);

    @GET("awards/record")
    Observable<DuoYouAwardsBean> getAwardsRecord(@QueryMap Map<String, Object> params);
}
