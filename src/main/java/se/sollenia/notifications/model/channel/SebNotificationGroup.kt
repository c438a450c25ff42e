package se.sollenia.notifications.model.channel

import androidx.annotation.StringRes
import se.sollenia.ungdom.R

/**
 * groupName must be a string resource id, and each constant has a distinct groupId.
 */
enum class SebNotificationGroup(val groupId: String, @StringRes val groupName: Int) {
    GROUP_GENERAL(groupId = "seb_channel_group_general", groupName = R.string.notification_group_general),
    GROUP_CARDS(groupId = "seb_channel_group_cards", groupName = R.string.notification_group_cards),
    GROUP_PAYMENTS(groupId = "seb_channel_group_payments", groupName = R.string.notification_group_payments)
    ;

    /** The group's id, as the channel set-up compares it with the registered groups. */
    val id: String get() = groupId
}
