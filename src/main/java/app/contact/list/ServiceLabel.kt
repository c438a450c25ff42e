/*
 * Supplies subtitle text for service number rows, resolved from a string resource with the
 * caller's Context at bind time.
 */
package app.contact.list

import android.content.Context
import se.sollenia.ungdom.R

sealed class ServiceLabel {
    abstract fun getText(context: Context): String

    object AroundTheClockLabel : ServiceLabel() {
        override fun getText(context: Context): String {
            return context.getString(R.string.personal_service_around_the_clock)
        }
    }
}
