/*
 * Declares two form-encoded POST calls to the plugin market: placing an order for a goods item and
 * spec with a given total price, and fetching a plugin package by its id, each returning the raw
 * body as an Observable.
 */
package com.rallemex.qiaocui.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 插件模块
 */

public interface PlugInApi {
    @FormUrlEncoded
    @POST("market/plugin/order")
    Observable<ResponseBody> order(@Field("user_id") String user_id, @Field("shop_id") String shop_id, @Field("goods_type") String goods_type, @Field("goods_id") String goods_id, @Field("spec_id") String spec_id, @Field("total_price") String total_price);
    @FormUrlEncoded
    @POST("market/plugin/pluginpackage")
    Observable<ResponseBody> pluginpackage(@Field("package_id") String package_id);
}
