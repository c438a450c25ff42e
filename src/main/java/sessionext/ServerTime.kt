package sessionext

import materials.Session
import org.threeten.bp.ZonedDateTime
import se.sollenia.common.util.DateTimeUtils

/**
 * The session's server time as a date-time in the app's zone; without a session, or before the
 * server has given its time, the device's current time.
 */
val Session?.serverTime: ZonedDateTime
    get() = DateTimeUtils.toDateTime(this?.serverTime?.time ?: System.currentTimeMillis())
