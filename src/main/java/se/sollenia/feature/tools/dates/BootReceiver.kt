/*
 * On any broadcast it receives, reschedules the important-date alarms through
 * ImportantDatesFragment.scheduleAlarms, but only when the reminder preference is on; the intent's
 * action is never checked.
 */
package se.sollenia.feature.tools.dates

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppComponent
import se.sollenia.core.app.main.BaseApplication

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val component = BaseApplication.getComponentFrom(context) as AppComponent

        val preferences = component.preferences
        if (preferences.isImportantDatesReminderEnabled()) {
            ImportantDatesFragment.scheduleAlarms(context)
        }
    }
}
