/*
 * Retrofit interface built by ServiceFactory.getApiService against Constants.BASE_URL. Every call
 * returns an Observable that does nothing until subscribed, and Gson turns the JSON into the bean
 * named in the return type. Logged-in calls send the user's token as token and the user id as
 * tokenId. POST calls are form-encoded, except uploadImage, which sends a raw body.
 * forceBindingPhone is overloaded: the installParam form is for before login, the token form for
 * after.
 */
package cn.jalvirio.network;

import java.util.Map;

import cn.jalvirio.bean.CaptchaBean;
import cn.jalvirio.bean.ExchangeHistoryBean;
import cn.jalvirio.bean.GameListBean;
import cn.jalvirio.bean.InviteFriendListBean;
import cn.jalvirio.bean.InviteFriendsIncomeListBean;
import cn.jalvirio.bean.NewcomerBenefitsGameInfoBean;
import cn.jalvirio.bean.NewcomerBenefitsReceiveRecordBean;
import cn.jalvirio.bean.OpenScreenAdBean;
import cn.jalvirio.bean.PersonalInforUpdateBean;
import cn.jalvirio.bean.ShortVideoBean;
import cn.jalvirio.bean.SignInDataBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VersionBean;
import cn.jalvirio.bean.VideoSignRewardsBean;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 应用自己的服务器的接口；带 token/tokenId 的接口需要登录
 */
public interface ApiService {
    /**
     * Sends no login fields, like shortVideoData.
     */
    @GET("api/version")
    Observable<VersionBean> getVersionInfo();

    @GET("api/ad/openScreen")
    Observable<OpenScreenAdBean> openScreenAd(@Query("qudaoId") long qudaoId, @Query("position") String position);

    @FormUrlEncoded
    @POST("api/login/phone")
    Observable<UserBean> phoneNumberPasswordLogin(@Field("uuid") String uuid, @Field("platform") String platform,
                                                  @Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/captcha")
    Observable<CaptchaBean> getCaptcha(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/login/tourist")
    Observable<UserBean> loginByTourist(@Field("uuid") String uuid, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("api/login/captcha")
    Observable<UserBean> loginByCaptcha(@Field("uuid") String uuid, @Field("platform") String platform,
                                        @Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/login/wechat")
    Observable<UserBean> wechatLogin(@FieldMap Map<String, Object> params);

    /**
     * 登录前：安装参数所属渠道是否要求绑定手机
     */
    @FormUrlEncoded
    @POST("api/forceBindingPhone")
    Observable<Object> forceBindingPhone(@Field("installParam") String installParam);

    /**
     * 登录后：该用户是否还需绑定手机
     */
    @FormUrlEncoded
    @POST("api/user/forceBindingPhone")
    Observable<Object> forceBindingPhone(@Field("token") String token, @Field("tokenId") String tokenId);

    /**
     * MineFragment passes the user's own id both as tokenId and as id, to read its own profile.
     */
    @FormUrlEncoded
    @POST("api/user/info")
    Observable<PersonalInforUpdateBean> getPersonalInfo(@Field("token") String token, @Field("tokenId") String tokenId, @Field("id") String id);

    /**
     * Same map rule as wechatLogin. It shares PersonalInforUpdateBean with getPersonalInfo, so an
     * update answers with the same profile shape.
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<PersonalInforUpdateBean> updatePersonalInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/game/listByTag")
    Observable<GameListBean> getGameLisByTag(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/game/all")
    Observable<GameListBean> allGamesList(@Field("token") String token, @Field("tokenId") String tokenId);

    @FormUrlEncoded
    @POST("api/withdrawal/display")
    Observable<ExchangeHistoryBean> withdrawalSuccessDisplay(@Field("token") String token, @Field("tokenId") String tokenId);

    @FormUrlEncoded
    @POST("api/sign/data")
    Observable<SignInDataBean> signInData(@Field("token") String token, @Field("tokenId") String tokenId);

    /**
     * 领取一次签到（VideoSignActivity 看完视频后调用）
     */
    @FormUrlEncoded
    @POST("api/sign/video")
    Observable<VideoSignRewardsBean> videoSign(@Field("token") String token, @Field("tokenId") String tokenId, @Field("type") int type);

    /**
     * Returns Object, so Gson delivers the JSON as generic maps and lists instead of a typed bean,
     * and callers must read fields by key.
     */
    @FormUrlEncoded
    @POST("api/newcomer/show")
    Observable<Object> showNewcomerBenefits(@Field("token") String token, @Field("tokenId") String tokenId);

    /**
     * Same map rule as wechatLogin: the map supplies every field, login ones included.
     */
    @FormUrlEncoded
    @POST("api/newcomer/games")
    Observable<NewcomerBenefitsGameInfoBean> newcomerBenefits(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/newcomer/record")
    Observable<NewcomerBenefitsReceiveRecordBean> newcomerBenefitsReceiveRecord(@Field("token") String token, @Field("tokenId") String tokenId);

    @FormUrlEncoded
    @POST("api/tuiguang/users")
    Observable<InviteFriendListBean> tuiguangUserList(@Field("token") String token, @Field("tokenId") String tokenId, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/tuiguang/reward")
    Observable<InviteFriendsIncomeListBean> tuiguangReward(@Field("token") String token, @Field("tokenId") String tokenId, @Field("page") int page);

    @GET("api/shortVideo")
    Observable<ShortVideoBean> shortVideoData();

    /**
     * Not form-encoded: the caller supplies the whole body and its content type.
     */
    @POST("api/upload/image")
    Observable<Object> uploadImage(@Body RequestBody image);

    @FormUrlEncoded
    @POST("api/game/search")
    Observable<GameListBean> searchGame(@Field("token") String token, @Field("tokenId") String tokenId, @Field("name") String name);
}
