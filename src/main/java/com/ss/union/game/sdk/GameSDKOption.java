/*
 * An immutable splash ad option made of an on/off flag and a strategy group, which SdkPrefs builds
 * from stored preferences.
 */
package com.ss.union.game.sdk;

/**
 * Options the SDK reads from its preferences.
 */
public class GameSDKOption {

    public static class SplashAdOption {
        public enum StrategyGroup {
            A, B1, B2, B3
        }

        private final boolean enabled;
        private final StrategyGroup strategyGroup;

        public SplashAdOption(boolean enabled, StrategyGroup strategyGroup) {
            this.enabled = enabled;
            this.strategyGroup = strategyGroup;
        }

        public boolean isSplashAdEnabled() {
            return enabled;
        }

        public StrategyGroup getStrategyGroup() {
            return strategyGroup;
        }
    }
}
