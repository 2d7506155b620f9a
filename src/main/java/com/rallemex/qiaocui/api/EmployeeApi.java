/*
 * Declares Retrofit form-encoded POST calls for a shop's staff: role and plugin lookup, then
 * listing, reading, adding, updating and deleting staff. Each returns an RxJava Observable of the
 * raw response body, which the subscriber parses itself.
 */
package com.rallemex.qiaocui.api;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 员工模块
 */

public interface EmployeeApi {
    @FormUrlEncoded
    @POST("staff/staff/role_plugin")
    Observable<ResponseBody> role_plugin(@Field("shop_id") String shop_id);
    /**
     * Retrofit turns each element of plugin_id into its own plugin_id[] form pair, so a list of 3
     * and 7 sends plugin_id[]=3&plugin_id[]=7, and an empty list sends no such pair.
     */
    @FormUrlEncoded
    @POST("staff/staff/add_staff")
    Observable<ResponseBody> add_staff(@Field("shop_id") String shop_id,@Field("userphone") String userphone,@Field("username") String username
            ,@Field("plugin_id[]") List<Integer> plugin_id,@Field("role_id") String role_id,@Field("type") String type);
    @FormUrlEncoded
    @POST("staff/staff/staff_list")
    Observable<ResponseBody> staff_list(@Field("shop_id") String shop_id);
    @FormUrlEncoded
    @POST("staff/staff/staff_info")
    Observable<ResponseBody> staff_info(@Field("staff_id") String staff_id);
    @FormUrlEncoded
    @POST("staff/staff/del_staff")
    Observable<ResponseBody> del_staff(@Field("staff_id") String staff_id);
    @FormUrlEncoded
    @POST("staff/staff/update_staff")
    Observable<ResponseBody> update_staff(@Field("staff_id") String staff_id,@Field("user_id") String user_id,@Field("userphone") String userphone
            ,@Field("username") String username,@Field("plugin_id[]") List<Integer> plugin_id);
}
