/*
 * Makes a span that calls the listener's onUpdateClicked when tapped. It draws its text without
 * underline, in the blue2 color read from the holder's view context.
 */
package app.ui.links

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import se.sollenia.ungdom.R

class LinkClickSpan(
    private val callback: LoanDetailsAdapter.Listener,
    private val holder: LoanDetailsAdapter.ViewHolder.InfoCardViewHolder
) : ClickableSpan() {
    override fun onClick(textView: View) {
        callback.onUpdateClicked()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        holder.itemView.context.let {
            ds.color = it.getColor(R.color.blue2)
        }
    }
}
