package valueactions

import android.content.Context
import clipboard.ClipboardHelper

/** What a tap on a shown value does: it copies the value under its title (the details' depot number). */
object ValueActions {
    fun onValueClicked(context: Context, title: String, value: String?) = ClipboardHelper.copy(context, title, value)
}
