/*
 * Keeps two lazily built Retrofit instances on the server root, one with a token interceptor and
 * one without, guarded by the class lock. The token is read from the stored UserInfo the first
 * time a request needs it and is then cached. Emptied clears both instances and the token, so the
 * next request rebuilds against the current server root and reads the user again.
 */
package com.rallemex.bottlelib.http;

import com.rallemex.bottlelib.UserInfo;
import com.rallemex.bottlelib.WaiConstants;
import com.rallemex.bottlelib.util.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of both families, resolved against the server root (system property
 * "qiaocui.server", see {@link WaiConstants#getServer()}). Requests of a signed-in user carry
 * "Authorization: Bearer &lt;token&gt;", except those of createApi(service, false).
 */
public class RisHttp {
    private static Retrofit authRetrofit;
    private static Retrofit plainRetrofit;
    private static String token;

    /** The api/services/app/... family; flag: send the signed-in user's token. */
    public static <T> T createApi(Class<T> service, boolean flag) {
        // false selects the client without the interceptor, so no header is sent even while a user
        // is signed in.
        return (flag ? authRetrofit() : plainRetrofit()).create(service);
    }

    /** The shop/, dishes/, staff/, market/... family; always sends the signed-in user's token. */
    public static <T> T createApi2(Class<T> service) {
        return authRetrofit().create(service);
    }

    /** Drops the cached instances and the user's token (at logout). */
    public static synchronized void Emptied() {
        authRetrofit = null;
        plainRetrofit = null;
        // Without clearing the token, a later sign-in would keep sending the previous user's
        // token.
        token = null;
    }

    private static synchronized Retrofit authRetrofit() {
        if (authRetrofit == null) {
            authRetrofit = build(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Read on every request, so a user who signs in after the client was built is
                    // picked up; with nobody signed in the request goes out unchanged.
                    String t = token();
                    if (t != null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + t).build();
                    }
                    return chain.proceed(request);
                }
            }).build());
        }
        return authRetrofit;
    }

    private static synchronized Retrofit plainRetrofit() {
        if (plainRetrofit == null) {
            plainRetrofit = build(new OkHttpClient.Builder().build());
        }
        return plainRetrofit;
    }

    private static synchronized String token() {
        // Only a missing token is looked up again; once found, it is kept until Emptied.
        if (token == null) {
            UserInfo user = Utils.getUserInfo();
            if (user != null) {
                token = user.getToken();
            }
        }
        return token;
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(WaiConstants.getServer())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
