/*
 * Turns a delivered batch of important dates into one notification per date, then schedules the
 * next alarms. It reads the list from the nested bundle keys that DateAlarmIntent writes. If the
 * bundle or the list is missing, nothing happens, and no alarms are rescheduled either. Tapping a
 * notification opens the launch activity with that date and an ImportantDates waiting action. The
 * log-in action opens the same activity with the notification id and an ImportantDatesLogin
 * waiting action.
 */
package se.sollenia.feature.tools.dates

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.core.EnvironmentInfo
import app.util.Formats
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.ungdom.R

class DateAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // These keys must match the ones DateAlarmIntent writes; a null intent or a missing bundle
        // ends the call here without any output.
        intent?.getBundleExtra("se.sollenia.enklafirman.extra_bundle")?.run {
            getParcelableArrayList<ImportantDate>("se.sollenia.enklafirman.extra_dates")?.let { importantDates ->
                val application = context.applicationContext as BaseApplication
                // Both pending intents open this activity class, which the application supplies,
                // so this receiver names no screen of its own.
                val intentClass = application.launchActivity
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Looked up once and reused for every notification in the batch.
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                for ((index, importantDate) in importantDates.withIndex()) {
                    // Adds a period unless the formatted text already ends with one; for example
                    // "5 maj" becomes "5 maj.", while "5 maj." stays as it is.
                    val date = Formats.formatDayMonth(importantDate.displayDate).let { date ->
                        if (date.endsWith(".")) date else "$date."
                    }
                    // Rephrase the notification text so that it reads well after the date
                    val notificationMessage = "$date " +
                        importantDate.notification
                            .replace("Du ska ha betalat in", "Inbetalning av")
                            .replace("Du ska ha skickat in", "Skicka in")
                            .replace("Skatteverket informerar", "Skatteverket informerar,")
                    // Adding the index keeps ids distinct within one batch; toInt() truncates the
                    // uptime, so ids can wrap to negative values. The id is also passed as the
                    // request code of the content intent; the log-in action uses its inverse.
                    val id = SystemClock.elapsedRealtime().toInt() + index

                    // Sets the shared EnvironmentInfo if it is still null, which can happen when
                    // the process starts just for this broadcast.
                    if (EnvironmentInfo.instance == null) {
                        EnvironmentInfo.instance = EnvironmentInfo(EnvironmentInfo.appContext)
                    }

                    // The collapsed text shows the rewritten message, while the expanded style
                    // shows the date followed by the full description instead.
                    @Suppress("DEPRECATION")
                    val builder = Notification.Builder(context, "seb_channel_300_important_dates")
                            .setSmallIcon(R.drawable.ic_notification_important_dates)
                            .setContentTitle(importantDate.detail)
                            .setContentText(notificationMessage)
                            .setStyle(Notification.BigTextStyle().bigText("$date ${importantDate.description}"))
                            .setAutoCancel(true)
                            .addAction(
                                0,
                                context.getString(R.string.authentication_action_log_in),
                                PendingIntent.getActivity(
                                    context, id.inv(),
                                    Intent(context, intentClass).apply {
                                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        // Passes this notification's id to the activity alongside
                                        // the log-in waiting action.
                                        putExtra("id", id)
                                        putExtra(
                                            "waiting_action",
                                            Bundle().apply {
                                                putParcelable("waiting_action", ToolsAction.ImportantDatesLogin)
                                            }
                                        )
                                    },
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            )
                            .setSound(defaultSoundUri)
                            .setColor(ContextCompat.getColor(context, R.color.blue2))

                    // The content intent uses id as its request code, unlike the action's
                    // id.inv(); for example 5 against -6. Because the codes differ,
                    // FLAG_UPDATE_CURRENT does not make one pending intent overwrite the other,
                    // even though both target intentClass.
                    notificationManager.notify(id, builder.setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            id,
                            Intent(context, intentClass).apply {
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                // This key is singular and holds one ImportantDate, unlike the
                                // list key that the alarm intent uses.
                                putExtra("se.sollenia.enklafirman.extra_bundle", bundleOf("se.sollenia.enklafirman.extra_date" to importantDate))
                                putExtra(
                                    "waiting_action",
                                    Bundle().apply {
                                        putParcelable("waiting_action", ToolsAction.ImportantDates)
                                    })
                            },
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                        .build())
                }

                // Runs once per batch, after all of its notifications are posted, so that later
                // dates get their alarms.
                ImportantDatesFragment.scheduleAlarms(context)
            }
        }
    }
}
