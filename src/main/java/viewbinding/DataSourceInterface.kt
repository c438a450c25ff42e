package viewbinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/** The invoice details section's binding (list_item_invoice_details_section): the card, its rows' list and title; [type] the layout kind, as the shared bindings keep it. */
class DataSourceInterface(
    private val rootView: CardView,
    val detailsList: LinearLayout,
    val title: TextView,
    val type: Int
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): CardView = rootView
}
