package com.rallemex.qiaocui.start;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** What the host does before the first screen: later, the stand-in server's start. */
class HostSupport {
    static void beforeStart() {
    }

    static ActivityInfo[] activities() throws PackageManager.NameNotFoundException {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        return info.activities;
    }
}
