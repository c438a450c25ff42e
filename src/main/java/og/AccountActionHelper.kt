package og

import android.content.Context
import se.sollenia.common.ui.extensions.BrowserExtensions

/** The account details' link rows (com.google.android.material.search.ScreenClickDispatcher kind 1): a row opens the link it carries. */
object AccountActionHelper {
    fun perform(context: Context, title: String, link: String) = BrowserExtensions.openUrl(context, link)
}
