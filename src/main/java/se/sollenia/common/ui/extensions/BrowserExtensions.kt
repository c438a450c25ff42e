package se.sollenia.common.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands links and phone numbers to the apps that open them: the browser, the store, the dialler. */
object BrowserExtensions {
    @JvmStatic
    fun openUrl(context: Context, url: String) = start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** Opens the dialler with [number] filled in; the user places the call. */
    @JvmStatic
    fun dialNumber(context: Context, number: String) = start(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))

    private fun start(context: Context, intent: Intent) {
        // Outside an activity the viewer needs a task of its own.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

fun Context.openUrl(url: String) = BrowserExtensions.openUrl(this, url)

fun openLink(context: Context, url: String) = BrowserExtensions.openUrl(context, url)

/** The loans screens' names for [openUrl]: the link goes to the app that opens it. */
fun Context.openInBrowser(url: String) = openUrl(url)

fun Context.openExternalUrl(url: String) = openUrl(url)

/** A link of the app's own content, handed to the app that takes it, as [openUrl] does. */
fun openDeepLink(context: Context, url: String) = BrowserExtensions.openUrl(context, url)
