package headerholders

import android.view.ViewGroup
import overviewbindings.AccountSectionHeaderBinding
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.SectionHeaderItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountViewHolder

/** The header of an account section. */
class AccountSectionHeaderViewHolder(val binding: AccountSectionHeaderBinding) : AccountViewHolder<SectionHeaderItem>(binding.root as ViewGroup)
