// Stand-in for Adobe's marketing SDK (com.adobe.marketing.mobile), which no registry serves: an
// analytics service, not rebuilt. It takes the calls the app makes and sends nothing anywhere.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private MobileCore() {
    }

    private static Application application;

    public static void setApplication(Application application) {
        MobileCore.application = application;
    }

    /** The user's privacy choice, kept on the device (unknown until one is set). */
    public static void getPrivacyStatus(AdobeCallback<? super MobilePrivacyStatus> callback) {
        callback.call(MobilePrivacyStatus.valueOf(privacy().getString("status", MobilePrivacyStatus.UNKNOWN.name())));
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        privacy().edit().putString("status", status.name()).apply();
    }

    private static SharedPreferences privacy() {
        return application.getSharedPreferences("adobe_privacy", Context.MODE_PRIVATE);
    }

    public static void configureWithAppID(String appId) {
    }

    public static void setLogLevel(LoggingMode mode) {
    }

    public static void registerExtensions(List<Class<?>> extensions, AdobeCallback<Object> completion) {
        completion.call(null);
    }

    public static void dispatchEvent(Event event) {
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
    }

    public static void lifecyclePause() {
    }
}
