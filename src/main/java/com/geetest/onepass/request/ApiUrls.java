/*
 * Holds the service endpoint URLs as public static fields; they are not final, so any code can
 * reassign them before requests are built.
 */
package com.geetest.onepass.request;

/**
 * API endpoint URLs.
 */
public class ApiUrls {

    public static String CLIENT_URL = "https://service.example/client/android";
    public static String PRE_GATEWAY_URL = "https://service.example/pre_gateway";
    public static String SEND_MESSAGE_URL = "https://service.example/send_message";
    public static String POST_ERROR_URL = "https://service.example/post_error";
    public static String BENCHMARK_URL = "https://service.example/benchmark/android";
}
