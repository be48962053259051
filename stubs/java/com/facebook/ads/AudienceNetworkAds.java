/* Stand-in for Audience Network's SDK setup (stubs/): initializing once tells the listener it is
 * done. A test's own call may set no fill for the ads' loads. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean noFill = false;
    private static boolean initialized = false;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        public String getMessage() {
            return "Audience Network initialized";
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This finishes at once; Audience Network's SDK initializes in the background.
         */
        public void initialize() {
            initialized = true;
            if (listener != null) listener.onInitialized(new InitResult());
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    /** A test's own call only: loads fail with no fill. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }
}
