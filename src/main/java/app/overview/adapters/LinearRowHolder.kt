/*
 * Loans-section view holder built on a scrollable content binding, whose root must be a
 * LinearLayout or the cast throws.
 */
package app.overview.adapters

import android.widget.LinearLayout
import app.ui.binding2.ScrollableContentBinding
import se.sollenia.loans.overview.adapters.LoansSectionAdapter

class LinearRowHolder(val binding: ScrollableContentBinding) :
    LoansSectionAdapter.LoanItemViewHolder(binding.root as LinearLayout)
