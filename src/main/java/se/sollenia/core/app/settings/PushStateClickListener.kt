/*
 * Click handler for the notification settings screen, whose action depends on the which value
 * given at construction. With 0 it acts on the fragment's current pushState: ON turns push off and
 * OFF turns it on. OTHER_USER or OTHER_DEVICE first opens a confirmation dialog, where the
 * positive button hands over to a DialogButtonListener for the fragment and cancel just closes it.
 * Any other pushState does nothing. Any other which value only reads the fragment's
 * notificationSettings.
 */
package se.sollenia.core.app.settings

import android.view.View
import dialogs.AlertDialogBuilder
import se.sollenia.ungdom.R
import app.dialogs.DialogButtonListener

class PushStateClickListener :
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

    override fun onClick(v: View) {
        when (field) {
            0 -> when (fragment.pushState) {
                NotificationSettingsFragment.PushState.ON -> fragment.setPushEnabled(false)
                NotificationSettingsFragment.PushState.OFF -> fragment.setPushEnabled(true)
                NotificationSettingsFragment.PushState.OTHER_USER, NotificationSettingsFragment.PushState.OTHER_DEVICE -> {
                    // A new dialog is built on every click from requireContext, so the fragment
                    // must be attached when the click arrives, or the call throws.
                    val property: AlertDialogBuilder =
                        AlertDialogBuilder(fragment.requireContext(), R.style.Theme_Dialog_Alert)
                    property.setTitle(R.string.settings_notifications_activate_dialog_title)
                    property.setMessage(R.string.settings_notifications_activate_dialog_body)
                    property.setPositiveButton(
                        R.string.common_action_activate,
                        DialogButtonListener(
                            12,
                            fragment
                        )
                    )
                    property.setNegativeButton(R.string.common_action_cancel, null)
                    property.show()
                }
                else -> {}
            }

            else -> {
                // Fails while notificationSettings has not been initialized
                fragment.notificationSettings
            }
        }
        return
    }
}
