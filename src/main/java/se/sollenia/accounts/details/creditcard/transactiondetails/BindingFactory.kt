/*
 * Builds the card transaction details binding from an already inflated view by looking up each
 * required child by ID under the root. invoke checks the views one at a time in a fixed order. The
 * first lookup that comes back null ends the call with a NullPointerException naming that ID's
 * resource name, so each call reports only one missing view. When every lookup succeeds, the
 * picker view is wrapped in its own BalanceDisplay binding. The found views are then passed by
 * position to the FragmentCardTransactionDetailsBinding constructor, with the root cast to
 * NestedScrollView. The object is a plain function from View to binding, which is the form the
 * fragment's viewBinding delegate takes.
 */
package se.sollenia.accounts.details.creditcard.transactiondetails

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.ui.binding2.BalanceDisplay
import app.ui.binding4.FragmentCardTransactionDetailsBinding
import se.sollenia.ungdom.R

/**
 * Being a stateless object that implements the function type, one instance serves every fragment
 * and can be passed wherever a (View) -> binding is expected.
 */
internal object BindingFactory : (View) -> FragmentCardTransactionDetailsBinding {
    /**
     * Each nested if guards the next lookup, so the checking order is category_card,
     * category_picker, details_list, loan_summation_layout, summation_card, title, toolbar,
     * transaction_amount, transaction_date, transaction_date_title, transaction_details,
     * transaction_title. With both toolbar and title missing, for example, the error names title
     * because it is checked first.
     */
    override fun invoke(view: View): FragmentCardTransactionDetailsBinding {
        // ViewBindings.findChildViewById returns null rather than throwing when the ID is not
        // found beneath the root, which lets each step choose its own error below.
        val categoryCard: CardView? = ViewBindings.findChildViewById<CardView>(view, R.id.category_card)
        if (categoryCard != null) {
            // The picker is looked up as a plain View because only its root is needed to bind it.
            val categoryPickerView: View? = ViewBindings.findChildViewById<View>(view, R.id.category_picker)
            if (categoryPickerView != null) {
                // The picker's view is wrapped in a BalanceDisplay binding, and the fragment
                // reaches the picker's root and passes it on through this binding.
                val appUiBindingBalanceDisplay: BalanceDisplay = BalanceDisplay.bind(categoryPickerView)
                val detailsList: LinearLayout? = ViewBindings.findChildViewById<LinearLayout>(view, R.id.details_list)
                if (detailsList != null) {
                    val loanSummationLayout: ConstraintLayout? = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.loan_summation_layout)
                    if (loanSummationLayout != null) {
                        val summationCard: CardView? = ViewBindings.findChildViewById<CardView>(view, R.id.summation_card)
                        if (summationCard != null) {
                            val title: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                            if (title != null) {
                                val toolbar: Toolbar? = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    val transactionAmount: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.transaction_amount)
                                    if (transactionAmount != null) {
                                        val transactionDate: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.transaction_date)
                                        if (transactionDate != null) {
                                            val transactionDateTitle: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.transaction_date_title)
                                            if (transactionDateTitle != null) {
                                                val transactionDetails: CardView? = ViewBindings.findChildViewById<CardView>(view, R.id.transaction_details)
                                                if (transactionDetails != null) {
                                                    val transactionTitle: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.transaction_title)
                                                    if (transactionTitle != null) {
                                                        // Arguments are positional and must keep the
                                                        // constructor's order: root, category card, picker
                                                        // binding, details list, toolbar, amount, date,
                                                        // details card, title. The cast throws
                                                        // ClassCastException if the layout's root is not a
                                                        // NestedScrollView, the one failure here that is not
                                                        // a NullPointerException.
                                                        return FragmentCardTransactionDetailsBinding(
                                                                view as NestedScrollView, categoryCard, appUiBindingBalanceDisplay, detailsList,
                                                                toolbar, transactionAmount, transactionDate,
                                                                transactionDetails, transactionTitle
                                                        )
                                                    }
                                                    // Every failure branch builds the same message: the
                                                    // fixed prefix followed by getResourceName of the
                                                    // missing ID. That gives the package-qualified name
                                                    // in the form package:id/entry, so a crash log
                                                    // identifies the view without a reverse lookup of
                                                    // the integer ID.
                                                    throw NullPointerException(
                                                            "Missing required view with ID: ".plus(
                                                                    view.resources.getResourceName(
                                                                            R.id.transaction_title
                                                                    )
                                                            )
                                                    )
                                                }

                                                throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                                view.resources.getResourceName(
                                                                        R.id.transaction_details
                                                                )
                                                        )
                                                )
                                            }

                                            throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                            view.resources.getResourceName(
                                                                    R.id.transaction_date_title
                                                            )
                                                    )
                                            )
                                        }

                                        throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                        view.resources.getResourceName(
                                                                R.id.transaction_date
                                                        )
                                                )
                                        )
                                    }

                                    throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                    view.resources.getResourceName(
                                                            R.id.transaction_amount
                                                    )
                                            )
                                    )
                                }

                                throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                                view.resources.getResourceName(
                                                        R.id.toolbar
                                                )
                                        )
                                )
                            }

                            throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                            view.resources.getResourceName(
                                                    R.id.title
                                            )
                                    )
                            )
                        }

                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.summation_card)))
                    }

                    throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                            R.id.loan_summation_layout
                                    )
                            )
                    )
                }

                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.details_list)))
            }

            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.category_picker)))
        }

        // Reached only when the first lookup fails. This outermost check runs before any other
        // view is searched, so a missing category card is reported even if every other view is
        // missing too.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.category_card)))
    }
}
