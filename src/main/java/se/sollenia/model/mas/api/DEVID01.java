package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The device record (DEVID01) that Aktivera01Session01 sends: platform, application, app and device ids, device name and extra info.
 */
public class DEVID01 {
    @Json(name = "PLATFORM") public String platform;
    @Json(name = "APPLICATION") public String application;
    @Json(name = "APP_ID") public String appId;
    @Json(name = "DEVICE_NAME") public String deviceName;
    @Json(name = "DEVICE_ID") public String deviceId;
    @Json(name = "EXTRA_INFO") public String extraInfo;
}
