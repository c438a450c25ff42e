package accountholders

import accountbindings.CardAccountItemBinding
import android.view.ViewGroup
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.AccountItem.CardAccountItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountViewHolder

/** A credit card row. */
class CardAccountViewHolder(val binding: CardAccountItemBinding) : AccountViewHolder<CardAccountItem>(binding.root as ViewGroup)
