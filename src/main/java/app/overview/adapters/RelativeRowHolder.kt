/*
 * View holder for the loans overview list that wraps and exposes an empty-state binding.
 */
package app.overview.adapters

import app.ui.binding2.EmptyStateBinding
import se.sollenia.loans.overview.adapters.LoansOverviewAdapter

class RelativeRowHolder(val binding: EmptyStateBinding) :
    LoansOverviewAdapter.ViewHolder(binding.root)
