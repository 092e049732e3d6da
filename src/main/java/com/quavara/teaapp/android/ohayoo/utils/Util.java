/*
 * Static helpers for an Activity: a hex MD5 device id, and opening a URL in another app.
 */
package com.quavara.teaapp.android.ohayoo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.security.MessageDigest;

public class Util {

    /**
     * Lower-case hex MD5 of the device's ANDROID_ID.
     */
    public static String MD5DeviceId(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // String.valueOf turns a null ANDROID_ID into the text "null", which is then hashed
            // like any other id.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the 16 digest bytes always give 32 hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void openUrl(Activity activity, String url) {
        // If no installed app handles the ACTION_VIEW intent, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
