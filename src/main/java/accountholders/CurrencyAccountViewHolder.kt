package accountholders

import accountbindings.CurrencyAccountItemBinding
import android.view.ViewGroup
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.AccountItem.CurrencyAccountItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountViewHolder

/** A currency account row. */
class CurrencyAccountViewHolder(val binding: CurrencyAccountItemBinding) : AccountViewHolder<CurrencyAccountItem>(binding.root as ViewGroup)
