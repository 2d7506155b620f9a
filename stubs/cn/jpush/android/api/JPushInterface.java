// Stand-in for the JPush push SDK (cn.jiguang.sdk:jpush), which no registry serves; no push service runs here.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device's registration id with the push service: made once and kept, as the SDK keeps its own. */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("registrationId", null);
        if (id == null) {
            // A random id made on the device, unlike the SDK, whose id is handed out by its push
            // servers.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registrationId", id).apply();
        }
        return id;
    }
}
