package se.sollenia.accounts.overview

import accountmodel.Account
import android.content.DialogInterface
import app.util.ErrorDialogs
import mas.presentation.shareAccount
import og.ClipboardHelper
import se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.util.accountimage.AccountImageProviderFragment
import se.sollenia.core.app.util.accountimage.ImageSource
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R

/**
 * Runs the action picked from the menu of an account row of the overview's account sections; the
 * entries are matched by their label, as the P27 rows' [se.sollenia.accounts.overview.accountsoverview.AccountActionClickListener] does.
 */
class AccountsSectionItemsClick(
    private val labels: ArrayList<String?>,
    private val fragment: P27AccountsOverviewFragment,
    private val accountExtra: AccountExtra?,
    private val requester: AccountsSectionDismiss,
    listener: AccountsOverviewAdapterListener,
    private val item: Account,
    private val account: SebAccount
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fun picked(label: Int) = labels.indexOf(fragment.getString(label)) == which
        when {
            picked(R.string.common_action_change_picture) || picked(R.string.common_action_select_picture) -> selectImage(false)
            picked(R.string.common_action_take_picture) -> selectImage(true)
            picked(R.string.common_action_delete_picture) -> {
                accountExtra?.setImage(fragment.context, null)
                BaseApplication.saveAccountExtras()
                requester.onImageSourceReady(ImageSource.DELETE)
            }
            picked(R.string.accounts_list_item_action_copy_account_number) || picked(R.string.savings_list_item_action_copy_insurance_number) ->
                ClipboardHelper.copy(fragment.requireContext(), R.string.account_details_account_number_title, item.number ?: account.accountNumber)
            picked(R.string.accounts_list_item_action_create_savings_target) || picked(R.string.accounts_list_item_action_change_savings_target) ->
                ErrorDialogs.showMessageDialogWithDefaults(fragment.activity, SavingsTargetFragment.newInstance(account), account.accountId)
            // Another bank's account is shared under its provider's name, the bank's own under the
            // name the P27 rows' menu shares with.
            picked(R.string.accounts_list_item_action_share_account_sms) -> shareAccount(
                fragment.activity,
                if (account is ExternalAccount) account.provider.displayName else "Example Bank",
                item.number ?: account.accountNumber
            )
        }
    }

    /** The image picker for this account's row, from the camera or the gallery; no picker, nothing opens. */
    private fun selectImage(camera: Boolean) {
        AccountImageProviderFragment.find(fragment.requireActivity())?.also {
            it.requester = requester
            it.accountInProcess = BaseApplication.sebAccountId(account)
            it.selectSource(camera)
        }
    }
}
