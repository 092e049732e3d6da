/*
 * Bridges string messages between the game's JavaScript, running in the native player, and Java.
 * init registers this object under "sendToNative". Incoming text reaches callback, is parsed into
 * a Proto by parseStr and is dispatched by jsCallJavaFun on its funName. Outgoing calls go through
 * callJsFun, which wraps a name and a string map with buildStr and sends the result to "sendToJS".
 * One shared instance holds the activity and player set by init, so init must run before messages
 * flow in either direction.
 */
package com.quavara.teaapp.android.ohayoo;

import android.app.Activity;
import android.util.Log;

import com.quavara.teaapp.android.ohayoo.ads.RewardVideoMgr;
import com.quavara.teaapp.android.ohayoo.utils.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class JsInterface implements INativePlayer.INativeInterface {

    private EgretNativeAndroid nativeAndroid;   //用于 native 接口
    private Activity _activity; //当前的activity
    /**
     * Created on first use; other classes reach the bridge only through getInstance.
     */
    private static JsInterface _instance;

    public static JsInterface getInstance() {
        if (_instance == null) {
            _instance = new JsInterface();
        }
        return _instance;
    }

    public void init(Activity activity, EgretNativeAndroid nativeAndroid) {
        //初始化接口
        _activity = activity;
        this.nativeAndroid = nativeAndroid;
        // From here on, every JS message sent to "sendToNative" arrives in callback on this
        // instance.
        this.nativeAndroid.setExternalInterface("sendToNative", this);
    }

    @Override
    public void callback(String message) {
        //js调java
        Proto proto = parseStr(message);
        // Messages that failed to parse are dropped here: a failure before funName is read leaves
        // the default empty name, and a failure after it leaves params null.
        if (proto.funName != null && !proto.funName.equals("") && proto.params != null) {
            jsCallJavaFun(proto);
        }
    }

    /**
     * Produces {"funName": name, "params": {...}}; for example ("updateAdCount", {adCount: "1"})
     * becomes {"funName":"updateAdCount","params":{"adCount":"1"}}.
     */
    private String buildStr(String funName, Map<String, String> params) {
        JSONObject json = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        try {
            json.put("funName", funName);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsJson.put(entry.getKey(), entry.getValue());
            }
            json.put("params", paramsJson);
        } catch (Exception e) {

        }
        return json.toString();
    }

    private Proto parseStr(String str) {
        Proto proto = new Proto();
        try {
            JSONObject json = new JSONObject(str);
            proto.funName = json.getString("funName");
            JSONObject params = json.getJSONObject("params");
            Iterator<String> keys = params.keys();
            Map<String, String> maps = new HashMap<String, String>();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns non-string values into text, so a numeric 3 arrives as "3".
                maps.put(key, params.getString(key));
            }
            proto.params = maps;
        } catch (Exception e) {

        }
        return proto;
    }

    public void callJsFun(String funName) {
        //java调js无参方法
        String content = buildStr(funName, new HashMap<String, String>());
        nativeAndroid.callExternalInterface("sendToJS", content);
    }

    public void callJsFun(String funName, Map<String, String> params) {
        //java调js有参方法
        String content = buildStr(funName, params);
        nativeAndroid.callExternalInterface("sendToJS", content);
    }

    /**
     * Dispatches on funName: unknown names and "onRegisterPlayer" do nothing, and "onJsReady" only
     * logs.
     */
    public void jsCallJavaFun(Proto proto) {
        if ("showRewardVideo".equals(proto.funName)) {
            //显示广告
            Log.d("TT_AD_SDK", "showRewardVideo");
            RewardVideoMgr.getInstance().showAd(false);
        } else if ("onJsReady".equals(proto.funName)) {
            Log.d("TT_AD_SDK", "onJsReady");
        } else if ("getDeviceId".equals(proto.funName)) {
            // The answer goes back as a separate "onDeviceId" message, since the bridge carries
            // only one-way strings and callback returns nothing.
            String deviceId = Util.MD5DeviceId(_activity);
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", deviceId);
            this.callJsFun("onDeviceId", params);
        } else if ("reqMpSdk".equals(proto.funName)) {
            Util.MD5DeviceId(_activity);
            Map<String, String> params = new HashMap<>();
            this.callJsFun("onMpSdk", params);
        } else if ("onRegisterPlayer".equals(proto.funName)) {
            // ignored
        } else if ("openUrl".equals(proto.funName)) {
            // If the message has no "url" key, null is passed to Util.openUrl.
            Util.openUrl(_activity, proto.params.get("url"));
        }
    }

    /**
     * Parsed form of one incoming message; funName starts empty so that an unparsed name fails the
     * check in callback.
     */
    class Proto {
        public String funName = "";
        public Map<String, String> params;
    }
}
