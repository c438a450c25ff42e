package smeloans

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of list_item_sme_loan, a company's loan row, as LoansSectionAdapter looks them up. */
class SmeLoanBinding(
    private val rootView: ConstraintLayout,
    val image: ImageView,
    val name: TextView,
    val number: TextView,
    val currency: TextView,
    val debt: TextView,
    val dueDate: TextView,
    val interestRate: TextView,
) : ViewBinding {
    override fun getRoot() = rootView
}
