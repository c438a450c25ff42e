/*
 * Runs one of five UI-side jobs chosen by an integer code, casting three untyped slots to the
 * types each branch expects. Branches forward a Retrofit response or cancellation to a callback,
 * start an activity with a delayed follow-up, or move a sheet container. They can also post a
 * download-finished notification. Type 0 repeats the executor hand-off of TaskRunnable.
 */
package app.task

import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.widget.FrameLayout
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.tasks.DelegatingRunnable
import java.util.concurrent.Executor
import kotlin.reflect.KProperty
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.ungdom.R

class UiRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val action = this.first as Executor
                val runnable = this.second as Runnable
                val listener = this.third as CallbackToFutureAdapter.Completer<*>
                action.execute(DelegatingRunnable(runnable, 2, listener))
            }
            1 -> {
                val wrapper = this.first as retrofit2.Callback<*>
                val callback = this.second as retrofit2.Callback<Any?>
                val response = this.third as retrofit2.Response<Any?>
                // The Call is read reflectively from this$0, the field javac gives inner classes
                // for their outer instance; a wrapper class without it makes getDeclaredField
                // throw NoSuchFieldException.
                val call = wrapper.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(wrapper) as retrofit2.Call<Any?>
                // A cancelled call is reported to the callback as a failure even though a response
                // exists.
                if (call.isCanceled()) {
                    callback.onFailure(call, java.io.IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            2 -> {
                val fragment = this.first as AbsBuntItemListFragment
                val intent = this.second as Intent
                val options = this.third as ActivityOptions
                val properties: Array<KProperty<*>> = emptyArray()
                fragment.startActivity(intent, options.toBundle())
                // Handler() needs a Looper on the calling thread; the follow-up action runs 300 ms
                // after the activity starts.
                Handler().postDelayed(androidx.activity.ActionDispatcher(18, fragment), 300L)
            }
            3 -> {
                val coordinatorLayout = this.first as CoordinatorLayout
                val footer = this.second as FrameLayout
                val fragment = this.third as MigrationSheetFragment
                val companion = MigrationSheetFragment.Companion
                
                // Translation is the layout's bottom minus the top system inset minus the footer's
                // bottom; for example 2000 - 80 - 1800 = 120 px.
                val containerTranslation = (coordinatorLayout.getBottom() - coordinatorLayout.getRootWindowInsets().getSystemWindowInsetTop() - footer.getBottom()).toFloat()
                fragment.binding.container.setTranslationY(containerTranslation)
                fragment.binding.container.requestLayout()
            }
            else -> {
                val task = this.first as InvoiceFragment.InvoiceDownloadTask
                val intent = this.second as Intent
                val title = this.third as String
                val invoiceFragment = task.invoiceFragment
                // container!! throws NullPointerException if the fragment has no container.
                val pendingIntent = PendingIntent.getActivity(invoiceFragment.container!!.context, 0, intent, 335544320)
                val systemService = invoiceFragment.container!!.context.getSystemService("notification") as NotificationManager
                val builder = Notification.Builder(invoiceFragment.container!!.context, "seb_channel_default")
                builder.setContentTitle(title).setContentText(invoiceFragment.getString(R.string.common_status_download_finished))
                    .setContentIntent(pendingIntent).setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setPriority(-1)
                val notification = builder.build()
                notification.flags = notification.flags or 0x10
                // Notification id 0 is reused, so a later notification from this branch replaces
                // this one rather than adding another.
                systemService.notify(0, notification)
            }
        }
    }
}
