package com.quavara.teaapp.android.ohayoo;

import android.os.Bundle;

import com.quavara.teaapp.android.ohayoo.ads.RewardVideoMgr;
import com.quavara.teaapp.android.ohayoo.base.BaseActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The launcher screen: hosts the game engine and joins it to the JS bridge and the reward ads.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first because it adds the tips layer that DemoTips later draws on.
        EgretNativeAndroid nativeAndroid = new EgretNativeAndroid(this);
        // The bridge is handed the engine made just above, so these two steps must stay in this
        // order.
        JsInterface.getInstance().init(this, nativeAndroid);
        RewardVideoMgr.getInstance().init(this);
    }
}
