package holders

import android.view.ViewGroup
import app.ui.binding2.LoanBinding
import se.sollenia.loans.overview.adapters.LoansSectionAdapter

/** A row of one of the bank's own loans. */
class LoanAccountHolder(val binding: LoanBinding) : LoansSectionAdapter.LoanItemViewHolder(binding.root as ViewGroup)
