/*
 * Bridges JavaScript running in a WebView to native SDK actions through a URL-based message queue.
 * Page script calls reportLocalEvent with a bridge URL. Accepted URLs are posted as message 10 to
 * a main-looper handler, and handleUri passes the private and dispatch_message hosts to
 * checkBridgeSchema. A dispatch_message URL makes the page run its queue fetch, and a setresult
 * URL carries a Base64 JSON array that parseMsgQueue splits into JsMessage objects, each posted as
 * message 11. processJsMsg fills query results, returns them to the page through sendCallback and
 * dispatchToJs, and performs actions such as logging, clipboard copy, download and toast.
 */
package com.ss.union.game.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ss.union.gamecommon.util.CallbackHandler;
import com.ss.union.gamecommon.util.ClipboardUtils;
import com.ss.union.gamecommon.util.LogUtils;
import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.gamecommon.util.StringUtils;
import com.ss.union.gamecommon.util.ToastUtils;
import com.ss.union.login.sdk.event.LoginEventTracker;
import com.ss.union.login.sdk.fragment.AnnouncementFragment;
import com.ss.union.login.sdk.model.AnnounceInfo;
import com.ss.union.sdk.article.base.SdkHost;
import com.ss.union.sdk.article.base.download.AppDownloader;
import com.ss.union.sdk.common.AppInfo;
import com.ss.union.sdk.common.device.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge implements CallbackHandler.Callback {
    private static final String TAG = "JsBridge";
    /**
     * Hosts accepted by isBridgeUri. The map is static, is filled once in the static block, and
     * only its keys are consulted. Hosts other than private and dispatch_message pass the check,
     * but handleUri takes no action on them.
     */
    private static Map<String, Boolean> hostWhitelist = new ConcurrentHashMap<>();
    /**
     * 加载Js的WebView
     */
    private WeakReference<WebView> webViewRef;
    /**
     * Weak references keep the bridge from holding the page or context alive, so getWebView and
     * contextRef.get() may return null once those objects are collected.
     */
    private WeakReference<Context> contextRef;
    private SdkHost sdkHost;
    /**
     * Built on the main looper in the constructor, with this object as its callback. Messages 10
     * and 11 are therefore handled on the UI thread, where WebView.loadUrl has to be called.
     */
    protected Handler handler;

    public JsBridge(SdkHost sdkHost, Context context) {
        this.sdkHost = sdkHost;
        this.contextRef = new WeakReference<>(context);
        this.handler = new CallbackHandler(Looper.getMainLooper(), this);
    }


    static {
        hostWhitelist.put("log_event", true);
        hostWhitelist.put("open", true);
        hostWhitelist.put("download_app", true);
        hostWhitelist.put("disable_swipe", true);
        hostWhitelist.put("view_image_list", true);
        hostWhitelist.put("close_current_page", true);
        hostWhitelist.put("private", true);
        hostWhitelist.put("dispatch_message", true);
    }

    /**
     * Needed before dispatch_message handling or callbacks can reach the page; without it
     * getWebView returns null and those steps do nothing.
     */
    public void setWebView(WebView webView) {
        this.webViewRef = new WeakReference<WebView>(webView);
    }

    /**
     * 页面所在的Fragment
     */
    WeakReference<Fragment> fragmentRef;
    /**
     * A null argument clears the reference. fillMsgParams answers getAnnounceID only when the held
     * fragment is an AnnouncementFragment.
     */
    public void setFragment(Fragment fragment){
        if (fragment != null){
            this.fragmentRef = new WeakReference<Fragment>(fragment);
        }else {
            this.fragmentRef = null;
        }
    }

    /**
     * 判断Uri是否属于Jsbridge调用的Schema
     *
     * @param uri 需要解析的Uri
     * @return 是否属于Jsbridge调用的Schema
     */
    public boolean isBridgeUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            // Accepts only the fixed bridge scheme combined with a host that is a whitelist key.
            // Any exception while reading the Uri is swallowed and yields false.
            if ("bytedance".equals(uri.getScheme())) {
                String host = uri.getHost();
                if (hostWhitelist.containsKey(host)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Page script calls this on a thread other than the UI thread, so the parsed Uri is handed to
     * the main-looper handler as message 10 instead of being handled here. The method returns true
     * only when sdkHost is set, url is non-empty and the Uri passes isBridgeUri; the result
     * reports acceptance, not completed handling.
     */
    @JavascriptInterface
    public boolean reportLocalEvent(String url) {
        LogUtils.debug(TAG, "reportLocalEvent: " + url);
        if (sdkHost == null) {
            return false;
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            if (isBridgeUri(uri)) {
                result = true;
                Message msg = handler.obtainMessage(10);
                msg.obj = uri;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }
        // 10: 处理JS调用的Uri, 11: 处理JS消息队列中的消息
        switch (msg.what) {
            case 10:
                try {
                    Uri uri = null;
                    if (msg.obj instanceof Uri) {
                        uri = (Uri) msg.obj;
                    }
                    if (uri != null) {
                        try {
                            handleUri(uri);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 11:
                // Each queued call is a separate Message. Errors from processJsMsg, such as a
                // toast call without text, are printed and dropped, and later messages still run.
                if (msg.obj instanceof JsMessage) {
                    try {
                        processJsMsg((JsMessage) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理Uri
     *
     * @param uri 需要解析的Uri
     */
    public void handleUri(Uri uri) {
        try {
            String host = uri.getHost();
            // Only these two hosts lead anywhere; checkBridgeSchema then matches the full string
            // against exact prefixes.
            if ("private".equals(host) || "dispatch_message".equals(host)) {
                checkBridgeSchema(uri.toString());
            }
        } catch (Exception e) {
            LogUtils.warn(TAG, "handleUri exception: " + e);
        }
    }

    /**
     * 获取WebView实例
     *
     * @return 加载Js的WebView
     */
    private WebView getWebView() {
        WeakReference<WebView> ref = webViewRef;

        WebView webView = null;
        if (ref != null) {
            webView = ref.get();
        }

        return webView;
    }

    /**
     * Delivers data by loading a javascript: URL that calls the page bridge's message handler with
     * the JSON text. Nothing happens when data is null or the WebView is gone.
     */
    private void dispatchToJs(JSONObject data) {
        if (data == null) {
            return;
        }

        WebView webView = getWebView();
        if (webView != null) {
            String js = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + data.toString() + ')';
            webView.loadUrl(js);
            if (LogUtils.isDebugEnabled()) {
                LogUtils.verbose(TAG, "js_msg " + js);
            }
        }
    }

    public void checkBridgeSchema(String url) {
        if (url == null) {
            return;
        }

        if (!url.startsWith("bytedance://")) {
            return;
        }

        try {
            // Exact match, trailing slash included. This only asks the page to run its queue
            // fetch; queued calls are parsed only when a later setresult URL arrives.
            if (url.equals("bytedance://dispatch_message/")) {
                WebView webView = getWebView();
                if (webView != null) {
                    Log.e(TAG, "checkBridgeSchema: " + url);
                    webView.loadUrl("javascript:ToutiaoJSBridge._fetchQueue();void(0);");
                }
            } else if (url.startsWith("bytedance://private/setresult/")) {
                // 30 is the length of the setresult prefix checked above, so the scene runs from
                // there up to the first '&'. Example: the prefix followed by
                // "SCENE_FETCHQUEUE&abc" gives scene SCENE_FETCHQUEUE and msgQueue "abc". With no
                // '&', indexOf returns -1, which the next check rejects.
                int splitPos = url.indexOf('&', 30);
                if (splitPos <= 0) {
                    return;
                }

                String scene = url.substring(30, splitPos);
                String msgQueue = url.substring(splitPos + 1);

                // Any other scene, or an empty queue, is ignored.
                if (scene.equals("SCENE_FETCHQUEUE") && msgQueue.length() > 0) {
                    parseMsgQueue(msgQueue);
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * One queued call from the page. msgType must be "call" for it to run, func selects the
     * action, params holds the inputs and is reused for results, and a non-empty callbackId routes
     * those results back.
     */
    protected static class JsMessage {
        public String msgType;
        public JSONObject params;
        String callbackId;
        String func;
    }

    private void processJsMsg(JsMessage jsMsg) throws Exception {
        Log.e(TAG, "processJsMsg: " + jsMsg.func);
        if (!"call".equals(jsMsg.msgType)) {
            return;
        }
        // A missing params object becomes an empty one, so fillMsgParams and the actions below can
        // read and write it without null checks.
        if (jsMsg.params == null) {
            jsMsg.params = new JSONObject();
        }
        // extra is the same object as jsMsg.params. Results written by fillMsgParams are therefore
        // sent back together with the caller's own input keys.
        final JSONObject extra = jsMsg.params;
        boolean filled = fillMsgParams(jsMsg, extra);
        // A callback is sent only for functions that produced results: getAnnounceID with a loaded
        // announcement, or appInfo. Action-only functions get no callback even when they carry a
        // callbackId.
        if (filled && !StringUtils.isEmpty(jsMsg.callbackId)) {
            sendCallback(jsMsg.callbackId, extra);
        }
        if ("log_event".equals(jsMsg.func)) {
            String label = extra.optString("label");
            String eventTypeValue = "";
            try {
                eventTypeValue = extra.optString("event_type_value");
            } catch (Exception ex) {

            }
            LoginEventTracker.onEvent("Light_GAME", "Light_GAME", label, eventTypeValue);
        } else if ("copyToClipboard".equals(jsMsg.func)) {
            copyToClipboard(jsMsg.params);
        } else if ("download_app".equals(jsMsg.func)) {
            String appName = jsMsg.params.optString("app_name");
            String url = jsMsg.params.optString("download_url");
            AppDownloader.download(url, appName, contextRef.get(), true);
        } else if ("toast".equals(jsMsg.func)) {
            // get throws when text is missing, and the cast fails for a non-string value. Either
            // exception ends this call and is caught in handleMsg.
            String content = (String) extra.get("text");
            ToastUtils.showToast(contextRef.get(), content);
        }
    }

    /**
     * Nothing happens without a content key. Otherwise a toast from the game_record_clipboard
     * string resource is shown, and the text is copied under the label copyToClipboard.
     */
    private void copyToClipboard(JSONObject params) {
        if (params.has("content")) {
            String content = params.optString("content");
            ToastUtils.showToast(contextRef.get(), ResourceHelper.getInstance().getResource("string", "game_record_clipboard"));
            ClipboardUtils.copyText(contextRef.get(), "copyToClipboard", content);
        }
    }

    /**
     * Wraps results in the page's callback envelope. For callbackId cb1, the page receives
     * {"__msg_type":"callback","__callback_id":"cb1","__params":{...}}. Errors while building the
     * envelope are swallowed.
     */
    private void sendCallback(final String callbackId, final JSONObject params) {
        try {
            JSONObject message = new JSONObject();
            message.put("__msg_type", "callback");
            message.put("__callback_id", callbackId);
            if (params != null) {
                message.put("__params", params);
            }
            dispatchToJs(message);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when it wrote results into resultStore. Unknown functions return false and
     * leave it untouched.
     */
    private boolean fillMsgParams(JsMessage jsMsg, JSONObject resultStore) throws Exception {
        boolean filled = false;
        String func = jsMsg.func;
        JSONObject params = jsMsg.params;

        if ("getAnnounceID".equals(func)) {
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get() instanceof AnnouncementFragment){
                AnnouncementFragment fragment = (AnnouncementFragment) fragmentRef.get();
                AnnounceInfo announceInfo = fragment.getAnnounceInfo();
                if (announceInfo != null) {
                    resultStore.put("announce_id", announceInfo.announceId);
                    filled = true;
                }
            }
        } else if ("appInfo".equals(func)) {
            filled = putAppInfo(resultStore);
        }
        return filled;
    }

    /**
     * Returns true once every put succeeds; deviceId and bd_did get the same value. sdkHost is set
     * only in the constructor, and reportLocalEvent rejects every call while it is null, so no
     * message reaches this point without it.
     */
    private boolean putAppInfo(JSONObject jsonObject) throws Exception {
        AppInfo info = sdkHost.getAppInfo();
        jsonObject.put("appName", info.getAppName());
        jsonObject.put("appVersion", info.getAppVersion());
        jsonObject.put("sdk_version", SdkConfig.getInstance().getSdkVersion());
        jsonObject.put("sdk_version_name", "1.6.5.7");
        jsonObject.put("sdk_type", "lg_sdk");
        jsonObject.put("deviceId", DeviceInfo.getDeviceId());
        jsonObject.put("bd_did", DeviceInfo.getDeviceId());
        jsonObject.put("clientkey_douyin", SdkConfig.getInstance().getDouyinClientKey());

        Log.e(TAG, "getAppInfo: " + jsonObject.toString());

        return true;
    }

    private void parseMsgQueue(String msgQueue) {
        try {
            // The queue is Base64 without line wrapping over a JSON array. The decoded bytes
            // become a String in the platform default charset.
            String decoded = new String(Base64.decode(msgQueue, Base64.NO_WRAP));
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debug(TAG, decoded);
            }
            JSONArray messages = new JSONArray(decoded);
            int size = messages.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = messages.getJSONObject(i);
                JsMessage jsMessage = new JsMessage();
                // getString throws when __msg_type is missing, which stops the remaining entries
                // from being read. Entries already posted are still handled.
                jsMessage.msgType = object.getString("__msg_type");
                jsMessage.callbackId = object.optString("__callback_id", null);
                jsMessage.func = object.optString("func");
                jsMessage.params = object.optJSONObject("params");
                // Entries with an empty type or function are skipped. Example:
                // [{"__msg_type":"call","func":"appInfo","__callback_id":"cb1"}] posts one message
                // 11, which ends with an appInfo callback to cb1.
                if (!StringUtils.isEmpty(jsMessage.msgType) && !StringUtils.isEmpty(jsMessage.func)) {
                    Message msg = handler.obtainMessage(11);
                    msg.obj = jsMessage;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            // The raw queue text is logged only when debug logging is enabled.
            if (LogUtils.isDebugEnabled()) {
                LogUtils.warn(TAG, "failed to parse jsbridge msg queue " + msgQueue);
            } else {
                LogUtils.warn(TAG, "failed to parse jsbridge msg queue");
            }
        }
    }
}
