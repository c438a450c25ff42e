/*
 * Shows inline messages in a nested vertical list of the credit card details list; the
 * InlineMessageAdapter, created with null, is exposed as inlineMessage and attached when the
 * holder is built.
 */
package app.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding2.InlineMessageBinding
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.common.ui.inlinemessage.SpacingDecoration
import se.sollenia.ungdom.R

class InlineMessageViewHolder(binding: InlineMessageBinding) : CreditCardDetailsAdapter.BaseViewHolder(binding.root) {

    val inlineMessage = InlineMessageAdapter(null)

    init {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = inlineMessage
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The gap is the margin dimension in pixels from the list's resources; change animations
        // are then turned off when supported.
        val spacingDecoration = SpacingDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.margin))
        recyclerView.addItemDecoration(spacingDecoration)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }


}
