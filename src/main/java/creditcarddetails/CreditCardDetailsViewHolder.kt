package creditcarddetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter

/** A credit card details row whose action goes to the listener when clicked. */
class CreditCardDetailsViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onItemClick(item: CreditCardDetailsAdapter.Item.Action)
    }
}
