package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.StringRes

/** Puts a text on the clipboard as plain text under a label that tells what it is. */
object ClipboardHelper {
    @JvmStatic
    fun copy(context: Context, label: String, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    @JvmStatic
    fun copy(context: Context, @StringRes label: Int, text: String?) = copy(context, context.getString(label), text)

    @JvmStatic
    fun copyToClipboard(context: Context, @StringRes label: Int, text: String?) = copy(context, label, text)
}

/** The same under the name the loans overview's account menu calls. */
typealias AccountNumberCopier = ClipboardHelper
