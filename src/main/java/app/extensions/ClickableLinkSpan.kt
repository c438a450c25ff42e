/*
 * A clickable text span that opens its own text as a link through openLink. It is drawn in the
 * accent colour with no underline.
 */
package app.extensions

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import se.sollenia.common.ui.extensions.openLink
import se.sollenia.ungdom.R

class ClickableLinkSpan(val context: Context, val text: String) : ClickableSpan() {
    override fun onClick(textView: View) {
        openLink(context, text)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, R.color.accent_content)
    }
}
