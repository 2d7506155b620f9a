package com.rallemex.qiaocui.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live activities, fed by register(Application) from the application's
 * onCreate.
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    /** Keeps every activity of the application in the registry from onCreate to onDestroy. */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** The most recently created live activity, or null. */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every live activity whose class has this full name. */
    public static void closeActivityByName(String name) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(name)) {
                activity.finish();
            }
        }
    }

    public static void closeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
