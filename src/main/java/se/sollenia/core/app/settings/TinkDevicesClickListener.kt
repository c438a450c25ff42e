/*
 * Click handler for the notification settings screen, chosen by which. With 0 it only reads the
 * fragment's notificationSettings. Any other value shows the fragment's loading indicator and then
 * calls getTinkDevices on the fragment.
 */
package se.sollenia.core.app.settings

import android.view.View

class TinkDevicesClickListener :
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
        when (field) {
            0 -> {
                // Fails while notificationSettings has not been initialized
                fragment.notificationSettings
            }
            else -> {
                fragment.loadingListener.showLoading()

                fragment.getTinkDevices()
            }
        }
        return
    }
}
