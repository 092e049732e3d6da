/*
 * Each public method names an event and lays out its fields as alternating key and value arguments
 * to send. send packs them into a JSONObject and reports it through AppLog.onEventV3. For onEvent,
 * the tag becomes the event name.
 */
package com.ss.union.login.sdk.event;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

/**
 * Builds the SDK's tracking events and hands each to analytics.
 */
public class LoginEventTracker {

    public static void onEvent(String category, String tag, String label, String value) {
        send(tag, "label", label, "value", value);
    }

    public static void trackAdEvent(String event, String codeId, String adType, int result) {
        send(event, "code_id", codeId, "ad_type", adType, "result", result);
    }

    public static void trackPageEvent(String category, String event, String label, String page, int result, int pageType) {
        send(event, "label", label, "page", page, "result", result, "page_type", pageType);
    }

    public static void trackErrorEvent(String category, String event, String label, String method, int step, long errorCode, String logId) {
        send(event, "label", label, "method", method, "step", step, "error_code", errorCode, "log_id", logId);
    }

    public static void trackEvent(String category, String event, String label, int result, int actionType) {
        send(event, "label", label, "result", result, "action_type", actionType);
    }

    private static void send(String event, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            // Steps by two over key and value pairs; every even slot must hold a String key.
            for (int i = 0; i < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception ignore) {
        }
        // Reached even if building the fields failed part way, such as on an odd-length pair list,
        // so the event goes out with the fields added before the failure.
        AppLog.onEventV3(event, params);
    }
}
