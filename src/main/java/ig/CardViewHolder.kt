package ig

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The holder of one card part of a [delegates.CardPartAdapter]: the binding its delegate inflated,
 * and whether the quick transfer part of an account card is hidden at the moment.
 */
class CardViewHolder(val wrappedBinding: ViewBinding) : RecyclerView.ViewHolder(wrappedBinding.root) {

    var isQuickTransferHidden: Boolean = false
        private set

    fun setQuickTransferHidden(hidden: Boolean) {
        isQuickTransferHidden = hidden
    }
}
