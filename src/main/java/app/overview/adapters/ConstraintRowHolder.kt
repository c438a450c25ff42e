/*
 * Loans-section view holder that keeps its row binding reachable alongside the root view.
 */
package app.overview.adapters

import databinding.LoanRowBinding
import se.sollenia.loans.overview.adapters.LoansSectionAdapter

class ConstraintRowHolder(val binding: LoanRowBinding) :
    LoansSectionAdapter.LoanItemViewHolder(binding.root)
