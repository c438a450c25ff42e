package ne

import app.ui.binding2.EmptyStateBinding
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter

/** The overview's empty-state row, which shows its title while the accounts load. */
class EmptyStateViewHolder(val binding: EmptyStateBinding) : AccountsOverviewAdapter.BaseViewHolder(binding.root)
