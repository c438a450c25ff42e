package se.sollenia.core.app.settings

import android.view.View

/**
 * Every selector value only reads fragment.notificationSettings. A click has no other effect.
 */
class UnhandledClickListener :
    View.OnClickListener {

    // Selects which click action this listener performs
    @JvmField
    val field: Int

    @JvmField
    val fragment: NotificationSettingsFragment

    constructor(fragment: NotificationSettingsFragment, which: Int) {
        field = which
        this.fragment = fragment
    }

    override fun onClick(view: View) {
        // Values other than 0 fall into the same branch.
        when (field) {
            0 -> {
                // Fails while notificationSettings has not been initialized
                fragment.notificationSettings
            }
            else -> {
                // Fails while notificationSettings has not been initialized
                fragment.notificationSettings
            }
        }
        return
    }
}
