package accountholders

import overviewbindings.SecondaryActionBinding
import android.view.ViewGroup
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.SecondaryAction
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountViewHolder

/** A secondary action row. */
class SecondaryActionViewHolder(val binding: SecondaryActionBinding) : AccountViewHolder<SecondaryAction>(binding.root as ViewGroup)
