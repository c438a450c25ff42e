package holders

import android.view.ViewGroup
import app.ui.binding2.LoanBinding
import se.sollenia.loans.overview.adapters.LoansSectionAdapter

/** A row of a loan held at another bank. */
class ExternalLoanAccountHolder(val binding: LoanBinding) : LoansSectionAdapter.LoanItemViewHolder(binding.root as ViewGroup)
