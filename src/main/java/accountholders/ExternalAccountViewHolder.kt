package accountholders

import accountbindings.ExternalAccountItemBinding
import android.view.ViewGroup
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.AccountItem.ExternalAccountItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountViewHolder

/** A row of an account at another bank. */
class ExternalAccountViewHolder(val binding: ExternalAccountItemBinding) : AccountViewHolder<ExternalAccountItem>(binding.root as ViewGroup)
