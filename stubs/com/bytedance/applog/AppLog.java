// Stand-in for the analytics and device-registration service: the app id is kept as given, the
// device id and install id are made on this machine and kept in preferences, and each event is
// logged under the tag "AppLog" instead of being sent.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class AppLog {
    public static final String TAG = "AppLog";
    private static String aid;
    private static String did;
    private static String iid;

    public static void init(Context context, String appId) {
        aid = appId;
        SharedPreferences prefs = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        did = idFor(prefs, "device_id");
        iid = idFor(prefs, "install_id");
    }

    private static String idFor(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    public static String getAid() {
        return aid;
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }
}
