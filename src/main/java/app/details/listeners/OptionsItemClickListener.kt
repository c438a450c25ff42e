/*
 * Receives item taps from an options popup list and keeps the options item, its label, the
 * ListPopupWindow and the value view it was built with.
 */
package app.details.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import se.sollenia.core.app.common.DetailsListItem

class OptionsItemClickListener(
    val item: DetailsListItem.OptionsItem,
    val optionsLabel: TextView,
    val popupWindow: ListPopupWindow,
    val valueView: TextView,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?, view: View?,
        position: Int, id: Long,
    ) {
        throw NullPointerException()
    }
}
