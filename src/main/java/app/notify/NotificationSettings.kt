/*
 * Prompts the user to turn on notifications and opens the system settings screen for them. The
 * dialog's positive button hands off to MultiDialogClickListener. openNotificationSettings tries
 * the per-app notification screen first and falls back to the app details screen.
 */
package app.notify

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import dialogs.AlertDialogBuilder
import logging.Logger
import se.sollenia.accounts.details.account.MultiDialogClickListener
import se.sollenia.ungdom.R

/** Asks for the system's notification permission screen; callers reach it as NotificationSettings. */
object NotificationSettings {

fun createActivateDialog(activity: FragmentActivity): AlertDialog {
    val builder = AlertDialogBuilder(activity, R.style.Theme_Dialog_Alert)
    builder.setTitle(R.string.settings_notifications_activate_dialog_title)
    builder.setMessage(R.string.settings_enable_notifications_dialog_body)
    builder.setPositiveButton(R.string.settings_enable_notifications_dialog_button_settings, MultiDialogClickListener(18, activity))
    // A null listener leaves the cancel button to simply dismiss the dialog.
    builder.setNegativeButton(R.string.common_action_cancel, null)
    return builder.create()
}

fun openNotificationSettings(context: Context) {
    val packageName = context.packageName
    val intent = Intent()
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
    try {
        context.startActivity(intent)
        return
    } catch (e: Exception) {
        val uri = Uri.fromParts("package", context.packageName, null)
        val intent3 = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
        try {
            context.startActivity(intent3)
            return
        } catch (e1: Exception) {
            // Both screens failed to open; the error is only logged and nothing is shown.
            Logger.instance.e(e1)
            return
        }
    }
}
}
