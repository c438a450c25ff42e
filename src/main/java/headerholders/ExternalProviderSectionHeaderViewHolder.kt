package headerholders

import android.view.ViewGroup
import overviewbindings.ProviderHeaderBinding
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.ExternalProviderSectionHeaderItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountViewHolder

/** The header of another bank's section. */
class ExternalProviderSectionHeaderViewHolder(val binding: ProviderHeaderBinding) : AccountViewHolder<ExternalProviderSectionHeaderItem>(binding.root as ViewGroup)
