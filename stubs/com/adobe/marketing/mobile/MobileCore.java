// Stand-in for Adobe's marketing SDK (com.adobe.marketing.mobile), which no registry serves: an
// analytics service, not rebuilt. It takes the calls the app makes and sends nothing anywhere.
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private MobileCore() {
    }

    public static void setApplication(Application application) {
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
