/*
 * Platform support that picks a Random implementation by Android SDK level and turns named regex
 * groups into a value with an inclusive index range. The SDK level comes from BuildVersion, which
 * reads it once by reflection.
 */
package app.regex

import app.random.ThreadLocalRandomSource
import app.util.random.LegacyRandom
import java.util.regex.Matcher
import kotlin.random.Random
import kotlin.text.c_2
import platform.BasePlatformSupport
import ranges.IndexRange

open class PlatformRegex() : BasePlatformSupport() {
    final override fun defaultRandom(): Random {
        var SDK_INT: Int? = BuildVersion.SDK_INT
        // SDK 33 picks LegacyRandom; SDK 34 or higher, or no SDK level at all, picks
        // ThreadLocalRandomSource.
        val belowSdk34 = if (SDK_INT != null) SDK_INT < 34 else false
        return if (belowSdk34) LegacyRandom() else ThreadLocalRandomSource()
    }

    final override fun matchGroup(matcher: Matcher, name: String): c_2? {
        val start = matcher.start(name)
        // start is -1 when the named group took no part in the match, which gives null; otherwise
        // a group at indices 2 to 5 has end 6 and is stored as IndexRange(2, 5).
        return if (start >= 0) {
            // The range end is inclusive.
            c_2(matcher.group(name), IndexRange(start, matcher.end(name) - 1))
        } else {
            null
        }
    }

    object BuildVersion {
        // Read by reflection; null when unavailable or not positive.
        @JvmField
        val SDK_INT: Int? = (try {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val field = versionClass.getField("SDK_INT")
            val value = field.get(null)
            value as? Int
        } catch (t: Throwable) {
            null
        }).takeIf { if (it != null) it > 0 else false }
    }
}
