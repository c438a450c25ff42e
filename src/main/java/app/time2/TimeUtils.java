/*
 * Derives a server-aligned current time and two feature checks from a Session. toZonedDateTime
 * takes the session's server time, adds the elapsed real time since this class was initialised,
 * and converts the result in DateTimeUtils.zoneId. With no session it falls back to the device
 * clock. isActive and isDebugActive both require a non-null session with pfm enabled.
 */
package app.time2;

import android.os.SystemClock;

import materials.Session;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import se.sollenia.common.util.BuildConfigUtil;
import se.sollenia.common.util.DateTimeUtils;

/**
 * Time utils to zoned date time
 */
public final class TimeUtils {

    /**
     * Captured once, when the class is initialised. The offset added to the server time is
     * therefore measured from this moment, whatever time the session arrived.
     */
    public static final long appStartMillis = SystemClock.elapsedRealtime();

    /**
     * Convert zoned date time from config, advanced by the time elapsed since app start
     */
    public static ZonedDateTime toZonedDateTime(Session config) {

        ZonedDateTime value = null;
        if (config != null) {
            final Instant instant = Instant.ofEpochMilli(config.getServerTime().getTime());
            // elapsedRealtime is monotonic, so changes to the device clock do not affect the
            // offset. For example, a server time of 1 000 000 ms plus 90 000 ms elapsed gives an
            // instant of 1 090 000 ms.
            final Duration adjusted = Duration.of(
                    SystemClock.elapsedRealtime() - appStartMillis,
                    ChronoUnit.MILLIS
            );
            value = (ZonedDateTime) adjusted.addTo(ZonedDateTime.ofInstant(instant, DateTimeUtils.zoneId));
        }

        // Reached only when config is null; the device's own clock is used instead.
        if (value == null) {
            value = ZonedDateTime.now(DateTimeUtils.zoneId);
        }

        return value;
    }

    /**
     * Is active?
     */
    public static boolean isActive(Session config) {
        return config != null && config.getPfmEnabled() && config.getSessionActive();
    }

    /**
     * Is debug active?
     */
    public static boolean isDebugActive(Session config) {
        return config != null && config.getPfmEnabled() && BuildConfigUtil.isDebug;
    }
}
