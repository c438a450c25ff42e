package attest

import android.content.Context

import app.util.DemoMode

import se.sollenia.ungdom.R

/**
 * Tells the demo's data apart from the user's own: whether the demo is on, and the folder of the
 * demo user's files under the demo assets.
 */
class AttestDataRepository {
    fun isDemo(): Boolean = DemoMode.isEnabled()

    fun demoUserName(context: Context): String = context.getString(R.string.demo_user_folder)

    fun userFolder(context: Context): String = demoUserName(context)
}
