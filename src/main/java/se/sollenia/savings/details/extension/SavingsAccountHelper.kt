/*
 * Helpers for the savings account screen: they build the account-image dialog and open the
 * savings-goal editor. Each one resolves the inputs the shared components need, such as the
 * account id or which editor fragment to use, and passes them on.
 */
package se.sollenia.savings.details.extension

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountItems
import se.sollenia.core.app.util.accountimage.AccountImageDialogs
import se.sollenia.core.app.util.accountimage.AccountImageRequester
import se.sollenia.core.app.util.accountimage.AccountImageProviderFragment
import se.sollenia.model.mas.adapter.account.SebAccount
import app.util.ErrorDialogs

/**
 * The dialog is tied to the account through the id that BaseApplication.sebAccountId derives from
 * the account.
 */
fun createAccountImageDialog(
    sebAccount: SebAccount,
    context: Context,
    fragment: AccountImageProviderFragment,
    requester: AccountImageRequester
): AlertDialog {
    return AccountImageDialogs.createDialog(
        context,
        fragment,
        requester,
        BaseApplication.sebAccountId(sebAccount)
    )
}

fun showSavingsEditor(
    activity: FragmentActivity,
    accountItem: SebAccount,
    isP27: Boolean
) {
    // P27 accounts get the P27 editor, which takes the account converted into its goal list item.
    // All other accounts get the target fragment, which takes the account object itself.
    val fragment = if (isP27) {
        P27SavingsEditorFragment.newInstance(
            P27SavingsGoalAccountItems.toListItem(accountItem)
        )
    } else {
        SavingsTargetFragment.newInstance(accountItem)
    }

    // Both editors are shown through the same call, with the account id passed alongside.
    ErrorDialogs.showMessageDialogWithDefaults(
        activity,
        fragment,
        accountItem.accountId,
        true
    )
}
