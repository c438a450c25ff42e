/*
 * Handles clicks for two expenses controls, chosen by the mode given at construction: retry
 * reloads the expenses and any other mode opens the average-explanation dialog.
 */
package se.sollenia.accounts.expenses

import android.view.View
import app.dialog.MessageDialogFragment
import se.sollenia.ungdom.R

class ExpensesClickListener(
    private val fragment: ExpensesFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            MODE_RETRY -> {
                // The loading flag is raised before the reload starts; onRefresh in
                // ExpensesFragment does the same two steps in the same order.
                fragment.presenter.isLoading = true
                fragment.presenter.loadExpenses(retrieveHeadersOnly = true)
            }
            else -> {
                MessageDialogFragment
                    .newInstance(
                    fragment.getString(R.string.tink_expenses_average_dialog_title),
                    fragment.getString(R.string.tink_expenses_average_dialog_message),
                null,
                    )
                    .showForActivity(fragment.activity, "expenses_average_dialog")
            }
        }
    }

    companion object {
        const val MODE_RETRY = 0
        const val MODE_AVERAGE_DIALOG = 1
    }
}
