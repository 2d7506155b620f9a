/*
 * Declares the Retrofit calls behind cashiering and shop setup: QR and order payment, payment
 * records, member lookup, platform authorisation URLs and bindings, Tg prepare and consume, table
 * orders, the plugin market, print-order polling, push keys and payment settings. Objects passed
 * with @Body are serialised by whichever converter the Retrofit instance carries, while @Query
 * values go in the URL. Every method hands back the raw body in an Observable for the caller to
 * parse.
 */
package com.rallemex.qiaocui.api;

import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.GetPayRunningBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.bean.SetFilterBean;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 收银模块
 */

public interface PayApi {
    /**
     * Paths that begin with / resolve against the host root and drop any path part of the base
     * URL, while paths without it are appended to the base URL; this interface mixes both forms,
     * so changing the base URL can affect them differently.
     */
    @GET("/api/services/app/PayService/GetQrPayImage")
    Observable<ResponseBody> GetQrPayImage(@Query("shopId") String shopId);
    @GET("/api/services/app/UserService/GetShopConfig")
    Observable<ResponseBody>  GetShopConfig(@Query("shopId") String shopId);
    @POST("api/services/app/PayService/OrderPay")
    Observable<ResponseBody> OrderPay(@Body OrderPayBean obj);
    @POST("api/services/app/PayService/GetPayRunning")
    Observable<ResponseBody> GetPayRunning(@Body GetPayRunningBean obj);
    /**
     * GetMember reuses OrderPayBean as its body, so the same bean type is serialised for a member
     * lookup as for a payment.
     */
    @POST("api/services/app/MemberService/GetMember")
    Observable<ResponseBody> GetMember(@Body OrderPayBean obj);
    @GET("api/services/app/EleService/GetAuthUrl")
    Observable<ResponseBody> GetAuthUrl(@Query("shopId") String shopId);
    @GET("api/services/app/MtService/GetAuthUrl")
    Observable<ResponseBody> GetAuthMTUrl(@Query("shopId") String shopId);
    @GET("api/services/app/MtService/GetTgAuthUrl")
    Observable<ResponseBody> GetTgAuthUrl(@Query("shopId") String shopId);
    @GET("api/services/app/BindService/GetBindsByShopAndType")
    Observable<ResponseBody> GetBindsByShopAndType(@Query("shopId") String shopId,@Query("ptType") String ptType);
    @GET("api/services/app/BindService/GetBindsByShopAndType")
    Observable<ResponseBody> GetBindsByShopAndTypeNoType(@Query("shopId") String shopId);

    @GET("api/services/app/BindService/UpdateBindType")
    Observable<ResponseBody>  UpdateBindType(@Query("bindType") String bindType,@Query("bindId") String bindId);
    @GET("api/services/app/BindService/PauseBind")
    Observable<ResponseBody>  PauseBind(@Query("shopId") String shopId,@Query("bindId") String bindId,@Query("bindStatus") String bindStatus);
    @GET("api/services/app/BindService/DeleteBind")
    Observable<ResponseBody>  DeleteBind(@Query("shopId") String shopId,@Query("bindId") String bindId);
    /**
     * TgPrepare and TgConsume are POSTs whose values, token included, are query parameters and
     * therefore appear in the request URL.
     */
    @POST("/api/services/app/MtService/TgPrepare")
    Observable<ResponseBody>  TgPrepare(@Query("code") String code,@Query("token") String token);
    @POST("/api/services/app/MtService/TgConsume")
    Observable<ResponseBody>  TgConsume(@Query("code") String code,@Query("count") String count
            ,@Query("bindId") String bindId,@Query("token") String token);
    @POST("api/services/app/OrderService/AddTableOrder")
    Observable<ResponseBody> AddTableOrder(@Body AddOrderBean obj);
    @POST("api/services/app/OrderService/GetTableOrder")
    Observable<ResponseBody> GetTableOrder(@Body SetFilterBean obj);
    @GET("/api/services/app/OrderService/GetTableOrderByIdFromCache")
    Observable<ResponseBody> GetTableOrderByIdFromCache(@Query("orderId") String orderId);

    /**
     * GetTableOrderByTableId is a POST but sends tableId only in the query string.
     */
    @POST("api/services/app/OrderService/GetTableOrderByTableId")
    Observable<ResponseBody> GetTableOrderByTableId(@Query("tableId") String tableId);
    @GET("/api/services/app/MarketService/GetAllPlugin")
    Observable<ResponseBody>  GetAllPlugin(@Query("shopId") String shopId);
    @GET("/api/services/app/MarketService/GetShopPlugin")
    Observable<ResponseBody>  GetShopPlugin(@Query("shopId") String shopId);
    @GET("/api/services/app/MarketService/GetPluginDetail")
    Observable<ResponseBody>  GetPluginDetail(@Query("shopId") String shopId,@Query("pluginId") String pluginId);
    @POST("/api/services/app/MarketService/OrderPlugin")
    Observable<ResponseBody>  OrderPlugin(@Query("shopId") String shopId,@Query("pluginId") String pluginId
            ,@Query("specId") String specId,@Query("userId") String userId);
    @GET("/api/services/app/OrderService/PopShopPrintOrder")
    Observable<ResponseBody>  PopShopPrintOrder(@Query("shopId") String shopId);
    @GET("api/services/app/UserService/GetUserShopPluginGroupCate")
    Observable<ResponseBody>  GetUserShopPluginGroupCate(@Query("shopId") String shopId,@Query("userId") String userId);
    @GET("/api/services/app/UserService/UpdateUserPushKey")
    Observable<ResponseBody>  UpdateUserPushKey(@Query("userId") String userId,@Query("key") String key);

    @GET("/api/services/app/UserService/GetMemberCardPayState")
    Observable<ResponseBody>  GetMemberCardPayState(@Query("shopId") String shopId);
    /**
     * code is an int, which Retrofit converts to its decimal text, so 2 is sent as code=2.
     */
    @GET("/api/services/app/UserService/PayTypeConfig")
    Observable<ResponseBody>  PayTypeConfig(@Query("shopId") String shopId, @Query("code") int code);
}
