/*
 * Exercises JsBridge the way a page in a WebView would. The page signals a dispatch, and the
 * bridge loads a script asking for the message queue. The page then navigates to a setresult URL
 * whose tail is the Base64 of a JSON array of calls. Each call names a function and its params,
 * and when it carries a callback id, the bridge answers by loading a javascript URL that wraps a
 * JSON callback message. Helpers build these URLs and unwrap the answer, so tests can check app
 * info, logging, clipboard, toast, download and the rejection of foreign or malformed input.
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;
import com.quavara.teaapp.android.ohayoo.AppTestSupport;
import com.ss.union.login.sdk.fragment.AnnouncementFragment;
import com.ss.union.login.sdk.model.AnnounceInfo;
import com.ss.union.sdk.article.base.SdkHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JsBridgeTest extends AppTestSupport {
    /**
     * Prefix of the URL carrying the fetched queue; the scene after setresult must match, since a
     * queue under another scene is ignored in the last test.
     */
    private static final String QUEUE = "bytedance://private/setresult/SCENE_FETCHQUEUE&";
    /**
     * Answers arrive as this javascript call, with the JSON message as its only argument, followed
     * by a closing parenthesis.
     */
    private static final String ANSWER = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(";
    private Activity activity;
    private WebView webView;
    private JsBridge bridge;

    /**
     * Each test gets a new bridge bound to an initialised activity and its own WebView, so loaded
     * URLs never carry over between tests.
     */
    @Before
    public void openPage() {
        activity = startInitialised();
        webView = new WebView(activity);
        bridge = new JsBridge(new SdkHost(activity), activity);
        bridge.setWebView(webView);
    }

    /**
     * Builds a one-call queue with callback id cb1, which answer() expects; params is spliced in
     * as raw JSON, so it must be a valid object literal.
     */
    private static String call(String func, String params) {
        return queue("[{\"__msg_type\":\"call\",\"__callback_id\":\"cb1\",\"func\":\"" + func + "\",\"params\":" + params + "}]");
    }

    /**
     * NO_WRAP keeps the Base64 on one line, so the URL contains no line breaks.
     */
    private static String queue(String messages) {
        return QUEUE + Base64.encodeToString(messages.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Mirrors a WebView navigation hook: only URIs the bridge claims are handled, then queued work
     * is run so that answers land before the assertions.
     */
    private void navigate(String url) {
        Uri uri = Uri.parse(url);
        if (bridge.isBridgeUri(uri)) {
            bridge.handleUri(uri);
        }
        idle();
    }

    private JSONObject answer() throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ANSWER));
        // Cuts off the prefix and the final closing parenthesis, leaving just the JSON message to
        // parse.
        JSONObject message = new JSONObject(url.substring(ANSWER.length(), url.length() - 1));
        assertEquals("callback", message.getString("__msg_type"));
        assertEquals("cb1", message.getString("__callback_id"));
        return message.getJSONObject("__params");
    }

    @Test
    public void pageFetchesQueueAndGetsAppInfo() throws Exception {
        // The dispatch URI only triggers the queue fetch script; the call itself arrives with the
        // next navigation.
        navigate("bytedance://dispatch_message/");
        assertEquals("javascript:ToutiaoJSBridge._fetchQueue();void(0);", shadowOf(webView).getLastLoadedUrl());
        navigate(call("appInfo", "{}"));
        JSONObject info = answer();
        assertEquals("Miao Tea", info.getString("appName"));
        assertEquals("1.0", info.getString("appVersion"));
        // sdk_version comes back as a number, not a string.
        assertEquals(1657, info.getInt("sdk_version"));
        assertEquals(AppLog.getDid(), info.getString("deviceId"));
    }

    @Test
    public void callsWithoutCallbackIdOrParamsStillRun() throws Exception {
        // A call without a callback id still runs but gets no answer, and a call without a params
        // key is still dispatched, so the only answer comes from appInfo.
        navigate(queue("[{\"__msg_type\":\"call\",\"func\":\"toast\",\"params\":{\"text\":\"no id\"}},"
                + "{\"__msg_type\":\"call\",\"__callback_id\":\"cb1\",\"func\":\"appInfo\"}]"));
        assertEquals("no id", ShadowToast.getTextOfLatestToast());
        assertEquals("Miao Tea", answer().getString("appName"));
    }

    @Test
    public void announceIdLogClipboardToastAndDownload() throws Exception {
        // getAnnounceID reads the id from the announce_info argument of the fragment given to the
        // bridge.
        AnnouncementFragment fragment = new AnnouncementFragment();
        AnnounceInfo announce = new AnnounceInfo();
        announce.announceId = "A7";
        Bundle args = new Bundle();
        args.putSerializable("announce_info", announce);
        fragment.setArguments(args);
        bridge.setFragment(fragment);
        navigate(call("getAnnounceID", "{}"));
        assertEquals("A7", answer().getString("announce_id"));

        // event_type_value is logged under the key value, with the label kept unchanged.
        navigate(call("log_event", "{\"label\":\"open\",\"event_type_value\":\"7\"}"));
        assertTrue(logs(AppLog.TAG).contains("Light_GAME {\"label\":\"open\",\"value\":\"7\"}"));

        // copyToClipboard also shows a confirmation toast.
        navigate(call("copyToClipboard", "{\"content\":\"record 42\"}"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("record 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());

        navigate(call("toast", "{\"text\":\"hi there\"}"));
        assertEquals("hi there", ShadowToast.getTextOfLatestToast());

        // download_app enqueues exactly one request, titled with app_name and pointing at
        // download_url.
        navigate(call("download_app", "{\"app_name\":\"Other Game\",\"download_url\":\"https://example.com/g.apk\"}"));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("Other Game", shadowOf(shadowOf(manager).getRequest(0)).getTitle());
        assertEquals(Uri.parse("https://example.com/g.apk"), shadowOf(shadowOf(manager).getRequest(0)).getUri());
    }

    @Test
    public void otherUrisAndBadQueuesDoNothing() {
        // Both the scheme and the host must match for a URI to count as bridge traffic.
        assertFalse(bridge.isBridgeUri(Uri.parse("https://dispatch_message/")));
        assertFalse(bridge.isBridgeUri(Uri.parse("bytedance://unknown_host/")));
        // A valid queue under another scene and a tail that is not Base64 JSON both load no
        // answer; the malformed one is logged as a parse failure.
        for (String url : new String[]{
                "bytedance://private/setresult/SCENE_OTHER&" + call("appInfo", "{}").substring(QUEUE.length()),
                QUEUE + "not base64 json!"}) {
            bridge.handleUri(Uri.parse(url));
            idle();
        }
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertTrue(logs("JsBridge").contains("failed to parse jsbridge msg queue"));
    }
}
