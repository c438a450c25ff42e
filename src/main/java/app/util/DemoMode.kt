package app.util

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.prefs.DemoModePrefs

import com.google.android.material.snackbar.Snackbar

import java.math.BigDecimal

import kotlinx.coroutines.internal.AppHelpers

import se.sollenia.ungdom.R

/**
 * The demo mode switch: on when the stored demo settings say so or when it was switched on for
 * this run (from the login screen). In demo mode the backend answers come from the demo files,
 * and what can't be shown with them tells the user so.
 */
object DemoMode {
    /** The stored demo settings; set by the application at start. */
    var preferences: DemoModePrefs? = null

    val demoModePreferences: DemoModePrefs
        get() = checkNotNull(preferences) { "The demo settings are not set" }

    /** The payments made in this demo session. */
    @JvmField
    var counter = 0

    /** What the demo adds to the count of tasks to attest. */
    var offset = 0

    /** The demo balances by account id, once the demo has set them. */
    var balances: MutableMap<String, BigDecimal>? = null

    /** How many internal server errors the demo has answered. */
    var internalServerError = 0

    /** Whether the demo answers requests with an HTTP error. */
    var httpError = false
        private set

    @JvmStatic
    fun isEnabled(): Boolean = preferences?.isDemoModeEnabled ?: AppHelpers.demoMode

    val enabled: Boolean
        get() = isEnabled()

    @get:JvmName("isEnabledValue")
    val isEnabled: Boolean
        get() = isEnabled()

    /** Switches the demo mode on or off for this run. */
    fun setEnabled(enabled: Boolean) {
        AppHelpers.demoMode = enabled
    }

    fun setDemoMode(enabled: Boolean) = setEnabled(enabled)

    fun setDemoModeEnabled(enabled: Boolean) = setEnabled(enabled)

    @JvmStatic
    fun isDemoMode(): Boolean = isEnabled()

    fun isDemo(): Boolean = isEnabled()

    @JvmStatic
    fun isActive(): Boolean = isEnabled()

    fun isDemoModeEnabled(): Boolean = isEnabled()

    /** Whether a change is blocked here: in demo mode (the dashboard settings' toggles ask so). */
    fun isBlocked(): Boolean = isEnabled()

    /** Whether the demo mode stays on across runs. */
    fun isPersistentDemoModeEnabled(): Boolean = preferences?.persistentDemoMode ?: false

    /** A persistent demo can't be left from the app's own dialogs. */
    fun isDemoRestricted(): Boolean = isPersistentDemoModeEnabled()

    fun setHttpError(httpError: Boolean) {
        this.httpError = httpError
    }

    fun getDemoAlias(context: Context): String = context.getString(R.string.demo_alias)

    fun getDemoPersonalNumber(context: Context): String = context.getString(R.string.demo_personal_number)

    fun getPersonalNumber(context: Context): String = getDemoPersonalNumber(context)

    fun getDemoPsn(context: Context?): String? = context?.getString(R.string.demo_personal_number)

    private fun show(context: Context, message: Int) {
        AlertDialog.Builder(context)
            .setTitle(R.string.demo_mode)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Tells that this is not available in demo mode. */
    fun showUnavailable(context: Context) = show(context, R.string.demo_mode_unavailable)

    fun showUnavailable(view: View) {
        Snackbar.make(view, R.string.demo_mode_unavailable, Snackbar.LENGTH_LONG).show()
    }

    fun showUnavailableDialog(context: Context) = showUnavailable(context)

    fun showUnavailableMessage(context: Context) = showUnavailable(context)

    fun showNotAvailable(context: Context) = showUnavailable(context)

    fun showNotAvailableInDemoMode(context: Context) = showUnavailable(context)

    fun showNotSupported(context: Context) = showUnavailable(context)

    fun showBlockedMessage(context: Context) = showUnavailable(context)

    /** Tells that the user is in the demo, where nothing is real. */
    fun showInfo(context: Context) = show(context, R.string.demo_mode_info)

    fun showDemoInfo(context: Context) = showInfo(context)

    fun showDemo(context: Context) = showInfo(context)

    fun showDemoDialog(context: Context) = showInfo(context)

    fun showDemoMessage(context: Context) = showInfo(context)

    fun showDemoInstructionDialog(context: Context) = showInfo(context)

    fun start(context: Context) = showInfo(context)

    /** Tells that a demo update is done. */
    fun showUpdateComplete(context: Context) = show(context, R.string.demo_mode_update_complete)

    fun finishUpdate(context: Context) = showUpdateComplete(context)
}
