package com.rallemex.qiaocui.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in its host (Robolectric): AppStart [--pad] [--script FILE|-] [Screen [key=value ...]].
 * Without a screen it opens the launcher activity.
 */
public class AppStart {
    public static void main(String[] args) {
        System.setProperty("qiaocui.host.args", String.join("\u0001", args));
        Result result = new JUnitCore().run(Request.method(AppHost.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
