package helpers

import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.notifications.PushMessagingManager

/** Writes the Tink channels' states into the profile's notification settings; with clear, turns them all off. */
fun PushMessagingManager.setChannelSettingsToUserProfile(profile: TinkUserProfile, clear: Boolean) {
    val channels = getChannelSettings()
    profile.notificationSettings?.apply {
        einvoices = !clear && channels.einvoices
        doubleCharge = !clear && channels.doubleCharge
        largeExpense = !clear && channels.largeExpense
        lowBalance = !clear && channels.lowBalance
    }
}
