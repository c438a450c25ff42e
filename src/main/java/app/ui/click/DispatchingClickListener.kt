/*
 * Routes a view click to one of several callback types, chosen by an integer kind fixed at
 * construction.
 */
package app.ui.click

import android.view.View
import se.sollenia.savings.overview.adapters.list.OverviewItemListener
import se.sollenia.savings.overview.adapters.list.items.SecondaryActionItem
import se.sollenia.support.customerservice.categories.list.items.Category
import se.sollenia.support.customerservice.models.ContactMethod
import se.sollenia.support.support.ContactItem
import se.sollenia.support.support.SupportAdapter

/**
 * Shared click listener; [kind] selects how [target] is invoked with [payload].
 */
class DispatchingClickListener(
    private val target: Any,
    private val kind: Int,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 0 calls the overview listener, 1 passes the category's value to a function, 2
        // passes the contact method, and every other value calls the support adapter's action
        // callback.
        when (kind) {
            // Target and payload must have the types their kind expects, or the casts throw
            // ClassCastException when the view is clicked.
            0 -> (target as OverviewItemListener).onSecondaryActionClick(payload as SecondaryActionItem)
            1 -> (target as Function1<Any?, Unit>).invoke((payload as Category).value)
            2 -> (target as Function1<ContactMethod, Unit>).invoke(payload as ContactMethod)
            else -> (target as SupportAdapter).onActionClick.invoke(payload as ContactItem.ActionItem)
        }
    }
}
