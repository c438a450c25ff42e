package holders

import android.view.ViewGroup
import se.sollenia.loans.overview.adapters.LoansSectionAdapter
import smeloans.SmeLoanBinding

/** A row of a company's loan. */
class SmeLoanHolder(val binding: SmeLoanBinding) : LoansSectionAdapter.LoanItemViewHolder(binding.root as ViewGroup)
