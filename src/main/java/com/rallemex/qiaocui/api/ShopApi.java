/*
 * Declares Retrofit calls for shop management: shops, table types and tables, dish groups and
 * dishes, adsense, member checks and payments, plugins, operators and cloud printers. Most use
 * form-encoded POSTs whose @Field values form the request body; a few use GET with query
 * parameters. Key spellings differ between endpoints (shopid, shop_id, shopId), and each method
 * sends exactly the key in its annotation, so a value must go through the method for the intended
 * endpoint. Replies come back as raw bodies in an Observable.
 */
package com.rallemex.qiaocui.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 门店模块
 */

public interface ShopApi {

    @POST("shop/shop/shoplists")
    Observable<ResponseBody> shopList();

    @FormUrlEncoded
    @POST("shop/shop/creatshop")
    Observable<ResponseBody> createShop(@Field("shopname") String shopname, @Field("addr") String addr, @Field("coordinate") String coordinate);

    @FormUrlEncoded
    @POST("shop/shop/tablelists")
    Observable<ResponseBody> tableLists(@Field("shopid") String shopid);

    @FormUrlEncoded
    @POST("shop/shop/typelists")
    Observable<ResponseBody> typelists(@Field("shopid") String shopid);

    @FormUrlEncoded
    @POST("shop/shop/deltype")
    Observable<ResponseBody> deltype(@Field("type_id") String type_id);

    /**
     * num, like every form value in this interface except the printer copy counts and status, is
     * passed as a String and sent unchanged.
     */
    @FormUrlEncoded
    @POST("shop/shop/edittype")
    Observable<ResponseBody> edittype(@Field("type_id") String type_id, @Field("table_type") String table_type, @Field("num") String num);

    @FormUrlEncoded
    @POST("shop/shop/addtabletype")
    Observable<ResponseBody> addtabletype(@Field("shopid") String shopid, @Field("type") String type, @Field("num") String num);

    @FormUrlEncoded
    @POST("shop/shop/addtable")
    Observable<ResponseBody> addtable(@Field("shopid") String shopid, @Field("table_no") String table_no, @Field("type_id") String type_id, @Field("sort") String sort);

    @FormUrlEncoded
    @POST("shop/shop/deltable")
    Observable<ResponseBody> deltable(@Field("table_id") String table_id);

    @FormUrlEncoded
    @POST("shop/shop/updatetable")
    Observable<ResponseBody> updatetable(@Field("table_id") String table_id, @Field("table_no") String table_no, @Field("type_id") String type_id, @Field("sort") String sort);

    @FormUrlEncoded
    @POST("shop/shop/dishes")
    Observable<ResponseBody> dishes(@Field("shop_id") String shop_id);

    @FormUrlEncoded
    @POST("shop/shop/group")
    Observable<ResponseBody> group(@Field("shop_id") String shop_id);

    @FormUrlEncoded
    @POST("shop/shop/delgroup")
    Observable<ResponseBody> delgroup(@Field("cate_id") String cate_id);

    @FormUrlEncoded
    @POST("shop/shop/editgroup")
    Observable<ResponseBody> editgroup(@Field("cate_id") String cate_id, @Field("category") String category, @Field("sort") String sort);

    /**
     * Category and goods creation go to the dishes/dishes path, while reading, editing and
     * deleting groups and dishes go through shop/shop.
     */
    @FormUrlEncoded
    @POST("dishes/dishes/add_category")
    Observable<ResponseBody> add_category(@Field("shop_id") String shop_id, @Field("category") String category);

    @FormUrlEncoded
    @POST("shop/shop/deldish")
    Observable<ResponseBody> deldish(@Field("dish_id") String dish_id);

    /**
     * add_goods and updatedish send the same eight values, except that add_goods names a shop_id
     * and updatedish a dish_id; prices, stock and status are all strings.
     */
    @FormUrlEncoded
    @POST("dishes/dishes/add_goods")
    Observable<ResponseBody> add_goods(@Field("shop_id") String shop_id, @Field("cate_id") String cate_id, @Field("pic") String pic, @Field("title") String title, @Field("price") String price, @Field("box_price") String box_price, @Field("stock") String stock, @Field("status") String status);

    @FormUrlEncoded
    @POST("shop/shop/updatedish")
    Observable<ResponseBody> updatedish(@Field("dish_id") String dish_id, @Field("cate_id") String cate_id, @Field("pic") String pic, @Field("title") String title, @Field("price") String price, @Field("box_price") String box_price, @Field("stock") String stock, @Field("status") String status);

    @FormUrlEncoded
    @POST("shop/shop/dish")
    Observable<ResponseBody> dish(@Field("dish_id") String dish_id);

    @FormUrlEncoded
    @POST("plugin/shop/adsense")
    Observable<ResponseBody> adsense(@Field("shopId") String shopId);

    /**
     * check and payMoney are GETs, so user, amount, type and operator appear in the URL query
     * string rather than in a form body.
     */
    @GET("member/customer/check")
    Observable<ResponseBody> check(@Query("user") String user, @Query("shopId") String shopId);


    @GET("member/customer/payMoney")
    Observable<ResponseBody> payMoney(@Query("shopId") String shopId, @Query("pay_money") String pay_money, @Query("type") String type, @Query("operator") String operator);

    @FormUrlEncoded
    @POST("shop/shop/plugin_list")
    Observable<ResponseBody> pluginList(@Field("shop_id") String shop_id);

    @FormUrlEncoded
    @POST("shop/order/operator")
    Observable<ResponseBody> operator(@Field("shop_id") String shop_id);

    @POST("cloudprint/cloudprint/cloudprint_type_list")
    Observable<ResponseBody> cloudprint_type_list();

    /**
     * The int copy counts are written as decimal text, so a cookcopy of 2 becomes cookcopy=2; any
     * String argument passed as null is left out of the form by Retrofit rather than sent empty.
     */
    @FormUrlEncoded
    @POST("cloudprint/cloudprint/addprint")
    Observable<ResponseBody> addprint(@Field("shop_id") String shop_id, @Field("type") String type, @Field("cookcopy") int cookcopy, @Field("usercopy") int usercopy, @Field("shopcopy") int shopcopy, @Field("printsn") String printsn, @Field("printkey") String printkey, @Field("printname") String printname,
                                      @Field("phonenum") String phonenum, @Field("machine_code") String machine_code, @Field("msign") String msign, @Field("partner") String partner, @Field("apikey") String apikey);

    @FormUrlEncoded
    @POST("cloudprint/cloudprint/print_list")
    Observable<ResponseBody> print_list(@Field("shop_id") String shop_id);

    /**
     * status is an int and travels as its decimal text.
     */
    @FormUrlEncoded
    @POST("cloudprint/cloudprint/change")
    Observable<ResponseBody> change(@Field("id") String id, @Field("status") int status);

    /**
     * update_print mirrors addprint field for field, keyed by the printer id instead of shop_id.
     */
    @FormUrlEncoded
    @POST("cloudprint/cloudprint/update_print")
    Observable<ResponseBody> update_print(@Field("id") String id, @Field("type") String type, @Field("cookcopy") int cookcopy, @Field("usercopy") int usercopy, @Field("shopcopy") int shopcopy, @Field("printsn") String printsn, @Field("printkey") String printkey, @Field("printname") String printname,
                                          @Field("phonenum") String phonenum, @Field("machine_code") String machine_code, @Field("msign") String msign, @Field("partner") String partner, @Field("apikey") String apikey);

    @FormUrlEncoded
    @POST("cloudprint/cloudprint/print_details")
    Observable<ResponseBody> print_details(@Field("id") String id);

    @FormUrlEncoded
    @POST("cloudprint/cloudprint/del_print")
    Observable<ResponseBody> del_print(@Field("id") String id);

    /**
     * print_test, like print_details and del_print, identifies the printer only by id.
     */
    @FormUrlEncoded
    @POST("cloudprint/cloudprint/print_test")
    Observable<ResponseBody> print_test(@Field("id") String id);


}
