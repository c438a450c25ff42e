/*
 * Hosts a nested RecyclerView inside one row of the payments root list. The holder owns its own
 * InlineMessageAdapter and feeds it one message on each bind.
 */
package viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.InlineMessageBinding
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter

/** The payments root's inline message section: its message in a one-row list, dismissed or followed through [listener]. */
internal class InlineMessagesViewHolder(
    binding: InlineMessageBinding,
    listener: InlineMessageAdapter.InlineMessageListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once for each holder and kept across rebinds, so every message bound here reports to
     * the listener given at construction.
     */
    private val adapter = InlineMessageAdapter(listener)

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
    }

    fun bind(item: PaymentsRootAdapter.PaymentsItem.PaymentsInlineMessage) {
        // Wraps the single message in a list, so each bind replaces whatever this holder showed
        // before.
        adapter.submitList(listOf(item.infoItem))
    }
}
