/*
 * Shows a list of financial institutions: each row displays the institution's name, the first
 * provider's icon and, when one of its connections needs attention, a short coloured status line.
 * As a ListAdapter it diffs new lists on a background thread, matching rows by id and rebinding
 * them when equals reports a change. Click listeners are attached once per row when it is created
 * and are passed the row itself, so the screen reads the item through the public getItem.
 */
package se.sollenia.core.app.aggregation.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import se.sollenia.common.ui.extensions.getShortStatusText
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.base.databinding.ListItemAddedFinancialInstitutionBinding
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.ungdom.R

class FinancialInstitutionAdapter : ListAdapter<FinancialInstitution, FinancialInstitutionAdapter.FinancialInstitutionViewHolder>(FinancialInstitutionDiffCallback()) {

    /**
     * Read when the click happens, so it can be set or replaced after rows exist; while it is
     * null, taps do nothing.
     */
    var onItemClickListener: ((RecyclerView.ViewHolder) -> Unit)? = null
    /**
     * The Boolean tells the view whether the long press was consumed; while it is null, false is
     * returned and the press is not consumed.
     */
    var onItemLongClickListener: ((RecyclerView.ViewHolder) -> Boolean)? = null

    /** The item click as the click dispatcher (kind 21) hands it on; none is set, so such a click does nothing. */
    var onItemClick: ((Item) -> Unit)? = null

    /** A row as the click dispatcher (kind 21) names it. */
    class Item

    // Public, as the screen in this package reads rows by position.
    public override fun getItem(position: Int): FinancialInstitution = super.getItem(position)

    override fun onBindViewHolder(holder: FinancialInstitutionViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding

        binding.title.text = item.name

        // Only the first connected provider whose credentials are in error, or which is disabled,
        // drives the subtitle. For example, with providers [ok, error, disabled], the error one is
        // shown and the disabled one is ignored.
        val errorOrDisabledProvider = item.connectedProviders.firstOrNull { it.credentials.status is CredentialStatus.Error || !it.isEnabled }
        if (errorOrDisabledProvider != null) {
            binding.subtitle.isVisible = true
            binding.subtitle.text = errorOrDisabledProvider.getShortStatusText(
                context = holder.itemView.context,
                now = BaseApplication.serverInstant()
            )
            // A provider chosen here that is still enabled must be in error, so it is shown in
            // red; a disabled provider uses the disabled colour even if its credentials are also
            // in error.
            binding.subtitle.setTextColor(
                holder.itemView.context.getColor(
                    if (errorOrDisabledProvider.isEnabled) {
                        R.color.red
                    } else {
                        R.color.tink_provider_disabled_text
                    }
                )
            )
        } else {
            // Views are recycled, so the subtitle must be hidden explicitly; otherwise a row would
            // keep the subtitle of the item it showed before.
            binding.subtitle.isGone = true
        }

        // first() throws on an empty list, so every institution must have at least one provider.
        Glide.with(holder.itemView.context)
            .load(item.providers.first().imageUrl)
            .circleCrop()
            .into(binding.icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinancialInstitutionViewHolder {
        val binding = ListItemAddedFinancialInstitutionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The lambdas capture the holder rather than a position, so the listener resolves the
        // current position only when the tap happens.
        return FinancialInstitutionViewHolder(binding).apply {
            itemView.setOnClickListener { onItemClickListener?.invoke(this) }
            itemView.setOnLongClickListener { onItemLongClickListener?.invoke(this) ?: false }
        }
    }

    class FinancialInstitutionViewHolder(
        val binding: ListItemAddedFinancialInstitutionBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class FinancialInstitutionDiffCallback : DiffUtil.ItemCallback<FinancialInstitution>() {
        override fun areItemsTheSame(oldItem: FinancialInstitution, newItem: FinancialInstitution): Boolean {
            // Identity is the id alone, so a renamed institution is animated as a change, not as a
            // removal followed by an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FinancialInstitution, newItem: FinancialInstitution): Boolean {
            return oldItem == newItem
        }
    }
}
