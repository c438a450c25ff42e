package listadapter

import android.view.View
import se.sollenia.accountinfo.ValueListItem

/**
 * A list row's click listener; kind picks what a click does with the row's item (and listener).
 * Kind 2, the action under a value row, hands the click to the item's own listener, if it has one.
 */
class ListClickListener(private val item: Any?, private val kind: Int, private val listener: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (item as ValueListItem).clickListener?.onClick(view)
        }
    }
}
