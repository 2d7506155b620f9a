/*
 * main puts the phone and app key into system properties, runs Run through JUnitCore, and exits
 * with 0 only if it passed. Run starts OnePassServers and begins a verification whose listener
 * points at their /verify URL. It then idles the main looper until the listener sees a result or
 * an error, and finally prints the manager's token.
 */
package com.geetest.onepass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import onepass.standin.OnePassServers;

/**
 * The caller's part of a one-pass verification, run as a program under Robolectric against the
 * loopback stand-in servers:
 *   OnePassExample PHONE APP_KEY
 * It prints what reaches the listener.
 */
public class OnePassExample {

    public static void main(String[] args) {
        // System properties are JVM-wide, so they reach Run however the runner loads it. A missing
        // argument becomes an empty string.
        System.setProperty("onepass.example.phone", args.length > 0 ? args[0] : "");
        System.setProperty("onepass.example.appKey", args.length > 1 ? args[1] : "");
        Result result = JUnitCore.runClasses(Run.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Run {

        /**
         * Written by the listener and read by the polling loop; it is volatile so that a write
         * from another thread is seen.
         */
        private volatile boolean done;

        @Test
        public void run() throws Exception {
            final String verifyUrl = OnePassServers.start() + "/verify";
            OnePassManager manager = OnePassManager.getInstance();
            manager.init(RuntimeEnvironment.getApplication());
            manager.startVerification(System.getProperty("onepass.example.phone"), null,
                    System.getProperty("onepass.example.appKey"), new BaseGOPListener() {
                        @Override
                        public String gopOnVerifyUrl() {
                            return verifyUrl;
                        }

                        @Override
                        public void gopOnSendMsg(boolean success, Map<String, String> headerMap, JSONObject response) {
                        }

                        @Override
                        public void gopOnResult(String resultCode) {
                            System.out.println("gopOnResult " + resultCode);
                            done = true;
                        }

                        @Override
                        public void gopOnError(String errorCode) {
                            System.out.println("gopOnError " + errorCode);
                            done = true;
                        }
                    });
            // Up to 500 rounds of 20 ms, about 10 s. Each round runs whatever was posted to the
            // main looper, so listener callbacks posted there can fire.
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            if (!done) {
                System.out.println("nothing reached the listener");
            }
            // Printed even when nothing reached the listener.
            System.out.println("token (getToken): " + manager.getToken());
        }
    }
}
