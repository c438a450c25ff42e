package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of an overview list item: [constraintRoot] is the item's layout, [cardRoot] the card
 * that holds it.
 */
class PaymentFormModel(
    val cardRoot: View,
    val constraintRoot: View,
) : ViewBinding {
    override fun getRoot(): View = cardRoot

    /** Holds navigator(context) (PaymentFormNavigator.kt), which waits on the application class. */
    companion object
}
