package com.ss.union.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.sdk.base.GlobalContext;

/**
 * The splash ad option and counters in the SDK's preferences ("lg_init_config"). The option is
 * read from "splash_ad_enabled" (boolean) and "splash_ad_strategy_group" (A, B1, B2 or B3).
 */
public class SdkPrefs {
    public static final String PREFS = "lg_init_config";
    public static final String KEY_SPLASH_ENABLED = "splash_ad_enabled";
    public static final String KEY_SPLASH_GROUP = "splash_ad_strategy_group";
    private static final String KEY_INTERVAL_COUNT = "splash_interval_count";
    private static final String TIME_SPLASH_SHOW = "splash_show";
    private static final String TIME_INTERVAL_RECORD = "splash_interval_record";
    private static final SdkPrefs INSTANCE = new SdkPrefs();

    public static SdkPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than cached.
     */
    private SharedPreferences prefs() {
        return GlobalContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Not enabled when the flag is absent; an absent or unknown group counts as A.
     */
    public GameSDKOption.SplashAdOption getSplashAdOption() {
        SharedPreferences prefs = prefs();
        // A stored name that is not a constant leaves A. valueOf is case-sensitive, so "b1" also
        // falls back to A.
        GameSDKOption.SplashAdOption.StrategyGroup group = GameSDKOption.SplashAdOption.StrategyGroup.A;
        try {
            group = GameSDKOption.SplashAdOption.StrategyGroup.valueOf(prefs.getString(KEY_SPLASH_GROUP, "A"));
        } catch (IllegalArgumentException ignore) {
        }
        return new GameSDKOption.SplashAdOption(prefs.getBoolean(KEY_SPLASH_ENABLED, false), group);
    }

    public long getLastSplashShowTime() {
        // Both splash times are kept through SdkInitializer, not in these preferences; only the
        // interval count lives here.
        return SdkInitializer.getInstance().getTime(TIME_SPLASH_SHOW);
    }

    public void saveSplashShowTime() {
        SdkInitializer.getInstance().saveTime(TIME_SPLASH_SHOW, System.currentTimeMillis());
    }

    public long getIntervalRecordTime() {
        return SdkInitializer.getInstance().getTime(TIME_INTERVAL_RECORD);
    }

    public void saveIntervalRecordTime() {
        SdkInitializer.getInstance().saveTime(TIME_INTERVAL_RECORD, System.currentTimeMillis());
    }

    public int getIntervalCount() {
        return prefs().getInt(KEY_INTERVAL_COUNT, 0);
    }

    public void resetIntervalCount() {
        prefs().edit().putInt(KEY_INTERVAL_COUNT, 0).apply();
    }

    /**
     * Adds one to the count and returns the new count.
     */
    public int updateIntervalCount() {
        // apply() updates the in-memory value at once and writes to disk later. A following
        // getIntervalCount therefore already sees the new count; starting from 0 this stores and
        // returns 1.
        int count = getIntervalCount() + 1;
        prefs().edit().putInt(KEY_INTERVAL_COUNT, count).apply();
        return count;
    }
}
