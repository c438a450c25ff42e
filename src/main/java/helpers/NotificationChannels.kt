/*
 * Creates and queries Android notification channels for the app's three notification groups.
 * createNotificationChannels first registers the group, then picks that group's channel ids and
 * name resources, and creates each channel at default importance tied to the group's id.
 * isChannelEnabled later reads a channel back by id.
 */
package helpers

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import se.sollenia.notifications.model.channel.SebNotificationGroup
import se.sollenia.notifications.model.channel.SebNotificationsChannel
import se.sollenia.ungdom.R

/** A channel counts as enabled when it exists and the user has not turned it off. */
fun isChannelEnabled(channelId: String, notificationManager: NotificationManager): Boolean =
    notificationManager.getNotificationChannel(channelId)?.let { it.importance != NotificationManager.IMPORTANCE_NONE } ?: false

/** Creates the group and its channels; the card-declined channel only while that push feature is on. */
fun createNotificationChannels(group: SebNotificationGroup, context: Context, notificationManager: NotificationManager, isCardDeclinesEnabled: Boolean) {
    notificationManager.createNotificationChannelGroup(NotificationChannelGroup(group.groupId, context.getString(group.groupName)))
    // As a when used as a value with no else branch, it must name every group, so adding a group
    // will not compile until its channels are listed here.
    val channels = when (group) {
        SebNotificationGroup.GROUP_GENERAL -> listOf(
            SebNotificationsChannel.TINK_DOUBLE_CHARGE to R.string.notification_channel_tink_double_charge,
            SebNotificationsChannel.TINK_LARGE_EXPENSE to R.string.notification_channel_tink_large_expense,
            SebNotificationsChannel.TINK_LOW_BALANCE to R.string.notification_channel_tink_low_balance,
        )
        SebNotificationGroup.GROUP_PAYMENTS -> listOf(SebNotificationsChannel.TINK_EINVOICES to R.string.notification_channel_tink_einvoices)
        // listOfNotNull drops the card-declined pair when takeIf yields null, so false creates two
        // channels (purchases, refunds) and true creates three.
        SebNotificationGroup.GROUP_CARDS -> listOfNotNull(
            ("seb_channel_card_declined" to R.string.notification_channel_card_declined).takeIf { isCardDeclinesEnabled },
            "seb_channel_card_purchases" to R.string.notification_channel_card_purchases,
            "seb_channel_card_refunds" to R.string.notification_channel_card_refunds,
        )
    }
    channels.forEach { (id, name) ->
        notificationManager.createNotificationChannel(
            NotificationChannel(id, context.getString(name), NotificationManager.IMPORTANCE_DEFAULT).apply { this.group = group.groupId },
        )
    }
}
