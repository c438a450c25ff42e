package se.sollenia.notifications.util

import org.threeten.bp.format.DateTimeFormatter
import se.sollenia.notifications.NotificationChannelChecker
import java.util.TimeZone

/** What PushMessagingManager sends the notification hub about the device, and the channels it removes. */
object PushMessagingManagerUtil {
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    val timezone: String get() = TimeZone.getDefault().id

    /** Channels that earlier versions created and that are no longer posted to. */
    val obsoleteChannelIds: List<String> = NotificationChannelChecker.loginStatusChannelIds
}
