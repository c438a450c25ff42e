/*
 * Turns clicks in the picker fragment's dialogs into fragment actions, using the action code fixed
 * at construction. Code 0 treats which as a row position in the fragment's accountAdapter and
 * applies that account. Any other code leaves the screen.
 */
package se.sollenia.core.app.tools

import android.content.DialogInterface
import router.returnToPrevious
import router.returnToTab
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.model.mas.adapter.account.SebAccount

// action 0: an account was picked in the account list, otherwise: the created-target dialog was closed
class PickerDialogListener(
    private val fragment: SavingsAccountPickerFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // The selection is applied only inside runIfAdded, while the dismiss below runs in
                // every case.
                fragment.runIfAdded {
                    fragment.updateSelectedAccount(fragment.accountAdapter.getItem(which) as SebAccount)
                }
                dialog.dismiss()
            }
            else -> {
                // Tab-hosted pickers go back to their tab, and all others go back to the previous
                // screen.
                if (fragment.isTabFragment) {
                    fragment.activity.returnToTab()
                } else {
                    fragment.activity.returnToPrevious()
                }
            }
        }
    }
}
