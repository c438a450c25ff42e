package holders

import android.view.ViewGroup
import overviewbindings.SecondaryActionBinding
import se.sollenia.loans.overview.adapters.LoansSectionAdapter

/** A secondary action row of the loans list. */
class SecondaryActionHolder(val binding: SecondaryActionBinding) : LoansSectionAdapter.LoanItemViewHolder(binding.root as ViewGroup)
