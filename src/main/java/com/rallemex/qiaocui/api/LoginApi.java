/*
 * Declares Retrofit GET calls for SMS code sending and login, third-party login and binding, and
 * the update check; every argument travels as a URL query parameter.
 */
package com.rallemex.qiaocui.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 登录模块
 */

public interface LoginApi {
    @GET("api/services/app/UserService/SendSms")
    Observable<ResponseBody> SendSms(@Query("phone") String phone);

    @GET("api/services/app/UserService/SmsLogin")
    Observable<ResponseBody> SmsLogin(@Query("tel") String tel, @Query("code") String code,
                                      @Query("type") String type);

    @GET("api/services/app/UserService/ThirdLogin")
    Observable<ResponseBody> ThirdLogin(@Query("uid") String uid, @Query("thirdType") String thirdType, @Query("type") String type);

    /**
     * The server sees the query keys, not the Java parameter names: src is sent as userId,
     * main_username as name and action as iconUrl.
     */
    @GET("api/services/app/UserService/UpThirdInfo")
    Observable<ResponseBody> UpThirdInfo(@Query("userId") String src, @Query("thirdType") String thirdType, @Query("uid") String uid,
                                         @Query("name") String main_username, @Query("iconUrl") String action);

    @GET("api/services/app/UserService/AppCheckUpdate")
    Observable<ResponseBody> AppCheckUpdate();
}
