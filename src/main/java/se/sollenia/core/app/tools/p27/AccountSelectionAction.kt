/*
 * Runs as a no-argument callback that selects the account at position which in the fragment's
 * account adapter.
 */
package se.sollenia.core.app.tools.p27

class AccountSelectionAction(
    private val p27SavingsGoalAccountPickerFragment: P27SavingsGoalAccountPickerFragment,
    private val which: Int,
) :
    Function0<Unit> {
    override fun invoke() {
        p27SavingsGoalAccountPickerFragment.setSelectedAccount(
            p27SavingsGoalAccountPickerFragment
                .accountAdapter.getItem(which) as P27SavingsGoalAccountListItem
        )
    }
}
