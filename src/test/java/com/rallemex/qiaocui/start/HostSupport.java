/*
 * Gets the Robolectric application ready before its first screen. It starts server.StandInServer
 * and puts its baseUrl in the system property qiaocui.server, so code that reads that property
 * afterwards reaches this server. It then grants every permission the package requests and starts
 * PrintDevices.forHost. A BindException from that last step is printed and the run goes on without
 * the print devices. activities() reads the declared activities from the package manager.
 */
package com.rallemex.qiaocui.start;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** What the host does before the first screen: starts the stand-in server and points the app's setting at it. */
class HostSupport {
    static server.StandInServer backend;

    static void beforeStart() throws Exception {
        backend = server.StandInServer.start(0);
        System.setProperty("qiaocui.server", backend.baseUrl());
        System.out.println("stand-in server at " + backend.baseUrl());
        // the person at the device allows what the app asks for
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting everything up front means no screen waits on a permission prompt. The list is
        // the requestedPermissions from the GET_PERMISSIONS query just above.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        try {
            com.rallemex.qiaocui.print.PrintDevices.forHost();
        } catch (java.net.BindException e) {
            System.out.println("printer stand-ins not started: " + e.getMessage() + " (another run holds the port)");
        }
    }

    /**
     * As PackageInfo gives it, the array is null rather than empty when the manifest declares no
     * activities.
     */
    static ActivityInfo[] activities() throws PackageManager.NameNotFoundException {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        return info.activities;
    }
}
