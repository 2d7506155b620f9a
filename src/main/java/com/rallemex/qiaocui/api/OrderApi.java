/*
 * Declares Retrofit calls to fetch in-progress takeaway orders and single orders and to answer
 * refund requests and reminders, each returning the raw response body as an Observable.
 */
package com.rallemex.qiaocui.api;

import com.rallemex.qiaocui.bean.OrderQueryInput;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 订单模块
 */

public interface OrderApi {
    @POST("api/services/app/OrderService/GetProcessTakeOrder")
    Observable<ResponseBody> GetProcessTakeOrder(@Body OrderQueryInput obj);

    @GET("api/services/app/OrderService/GetTakeOrderByIdFromDb")
    Observable<ResponseBody>  GetTakeOrderByIdFromDb(@Query("orderId") String orderId);
    @POST("api/services/app/PtProcessService/AgreeRefund")
    Observable<ResponseBody> AgreeRefund(@Query("orderId") String orderId);
    @POST("api/services/app/PtProcessService/DisagreeRefund")
    Observable<ResponseBody> DisagreeRefund(@Query("orderId") String orderId,@Query("reason") String reason);
    @POST("api/services/app/PtProcessService/ReplyReminder")
    Observable<ResponseBody> ReplyReminder(@Query("orderId") String orderId,@Query("content") String content);
}
