/*
 * Turns a tap on an account-picture dialog, or on the savings overview's account menu, into the
 * matching action. Each constructor puts different objects into the same untyped fields and sets
 * kind, and onClick casts them back according to kind. Rows are found by comparing which with the
 * index of each label in items, so items must be the very list shown in the dialog. Picture
 * changes go through an AccountImageProviderFragment, whose requester and accountKey are set
 * before selectSource is called.
 */
package se.sollenia.core.app.util.accountimage

import app.extensions.getEngineeringPreferences
import android.content.Context
import android.content.DialogInterface
import og.ClipboardHelper
import mas.presentation.ShareUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountListItemFactory
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.savings.overview.AccountImageCallback
import se.sollenia.savings.overview.SavingsOverviewFragment
import se.sollenia.ungdom.R
import app.util.AccountEntry
import app.util.BaseFragment
import launcher.FragmentLauncher

class AccountImageDialogListener : DialogInterface.OnClickListener {
  /**
   * Kind 0 serves the picture-only dialog. Note the crossover: fragment is stored in requester and
   * requester in imageProvider, and onClick's kind 0 branch casts them in that arrangement.
   */
  constructor(
    items: ArrayList<String?>,
    context: Context,
    fragment: AccountImageProviderFragment,
    requester: AccountImageRequester,
    key: String?,
    extra: AccountExtra?,
  ) {
    this.items = items
    this.target = context
    this.requester = fragment
    this.imageProvider = requester
    this.account = key
    this.extra = extra
    this.kind = 0
  }

  /**
   * Kind 1 serves the savings overview menu, which adds copy, savings-target and SMS-share rows to
   * the picture rows.
   */
  constructor(
    target: SavingsOverviewFragment,
    extra: AccountExtra?,
    requester: AccountImageCallback,
    imageProvider: AccountEntry,
    account: SebAccount,
    items: ArrayList<String?>,
  ) {
    this.items = items
    this.target = target
    this.requester = requester
    this.imageProvider = imageProvider
    this.account = account
    this.extra = extra
    this.kind = 1
  }

  /**
   * Decides which casts and which branch onClick uses: 0 for the first constructor, anything else
   * for the overview branch.
   */
  val kind: Int
  val items: ArrayList<String?>
  /**
   * These four fields hold different types per kind, so they are typed Any? and cast back in
   * onClick.
   */
  val target: Any?
  val requester: Any?
  val imageProvider: Any?
  val account: Any?
  val extra: AccountExtra?
  override fun onClick(dialog: DialogInterface, which: Int) {
    when(this.kind) {
      0 -> {
        var context: Context = this.target as Context
        var listener: AccountImageListener = this.requester as AccountImageListener
        val requesterListener: AccountImageRequester = this.imageProvider as AccountImageRequester
        val key: String? = this.account as String?
        if (which == this.items.indexOf(context.getString(R.string.common_action_change_picture)) || which == this.items.indexOf(context.getString(R.string.common_action_select_picture))) {
          listener.requester = requesterListener
          listener.accountKey = key
          listener.selectSource(false)
        } else if (which == this.items.indexOf(context.getString(R.string.common_action_take_picture))) {
          listener.requester = requesterListener
          listener.accountKey = key
          // true is passed only for the take-picture row, false for the change and select rows.
          listener.selectSource(true)
        } else if (which == this.items.indexOf(context.getString(R.string.common_action_delete_picture))) {
          // A null extra skips clearing the image, but extras are still saved and DELETE is still
          // reported.
          val extra: AccountExtra? = this.extra
          if (extra != null) {
            extra.setImage(context, null)
          }

          BaseApplication.saveAccountExtras()
          requesterListener.onImageSourceReady(ImageSource.DELETE)
        } else if (which == this.items.indexOf(context.getString(R.string.common_action_cancel))) {
          // Dismissing the dialog without picking a row goes through the cancel listener set in
          // createDialog, not through here.
          requesterListener.onImageSourceReady(ImageSource.CANCEL)
        }
      }
      else -> {
        var fragment: SavingsOverviewFragment = this.target as SavingsOverviewFragment
        var callback: AccountImageCallback = this.requester as AccountImageCallback
        var entry: AccountEntry = this.imageProvider as AccountEntry
        val sebAccount: SebAccount = this.account as SebAccount
        val fragment_provider2: AccountImageProviderFragment?
        if (which == this.items.indexOf(fragment.getString(R.string.common_action_change_picture)) || which == this.items.indexOf(fragment.getString(R.string.common_action_select_picture))) {
          // The provider fragment is looked up by tag in the activity's fragment manager. If it is
          // not attached, this row does nothing.
          fragment_provider2 = fragment.requireActivity().supportFragmentManager.findFragmentByTag("account_image_provider_fragment") as AccountImageProviderFragment?
          if (fragment_provider2 != null) {
            val fragment_provider_1: AccountImageProviderFragment = fragment_provider2
            fragment_provider_1.requester = callback
            // The key is derived from the SebAccount, unlike kind 0, which receives it ready-made.
            fragment_provider_1.accountKey = BaseApplication.sebAccountId(sebAccount)
            fragment_provider_1.selectSource(false)
          }
        } else if (which == this.items.indexOf(fragment.getString(R.string.common_action_take_picture))) {
          fragment_provider2 = fragment.requireActivity().supportFragmentManager.findFragmentByTag("account_image_provider_fragment") as AccountImageProviderFragment?
          if (fragment_provider2 != null) {
            val fragment_provider_3: AccountImageProviderFragment = fragment_provider2
            fragment_provider_3.requester = callback
            fragment_provider_3.accountKey = BaseApplication.sebAccountId(sebAccount)
            fragment_provider_3.selectSource(true)
          }
        } else if (which == this.items.indexOf(fragment.getString(R.string.common_action_delete_picture))) {
          val extra: AccountExtra? = this.extra
          if (extra != null) {
            extra.setImage(fragment.requireContext(), null)
          }

          // Here the callback is told before extras are saved, the reverse of the kind 0 branch.
          callback.onImageSourceReady(ImageSource.DELETE)
          BaseApplication.saveAccountExtras()
        } else if (which == this.items.indexOf(fragment.getString(R.string.accounts_list_item_action_copy_account_number)) || which == this.items.indexOf(fragment.getString(R.string.savings_list_item_action_copy_insurance_number))) {
          // Either copy row copies the same account name text under the account-number title.
          ClipboardHelper.copy(fragment.requireContext(), R.string.account_details_account_number_title, fragment.getAccountName(entry.account))
        } else if (which == this.items.indexOf(fragment.getString(R.string.accounts_list_item_action_create_savings_target)) || which == this.items.indexOf(fragment.getString(R.string.accounts_list_item_action_change_savings_target))) {
          // The engineering-preferences savings flag chooses between the two editors. Both receive
          // the same account.
          val editorFragment: BaseFragment = if (fragment.getEngineeringPreferences().isSavingsEnabled()) {
            P27SavingsEditorFragment.newInstance(P27SavingsGoalAccountListItemFactory.create(sebAccount))
          } else {
            SavingsTargetFragment.newInstance(sebAccount)
          }

          FragmentLauncher.showFragment(fragment.requireActivity(), editorFragment)
        } else if (which == this.items.indexOf(fragment.getString(R.string.accounts_list_item_action_share_account_sms))) {
          val activity = fragment.activity
          // If the account is an ExternalAccount, its provider's display name is used as the
          // sender name.
          val shareAccount: SebAccount = entry.account
          // External accounts are shared under their own bank's name
          ShareUtils.shareViaSms(
            activity,
            if (shareAccount is ExternalAccount) shareAccount.provider.displayName else "Acme Bank",
            fragment.getAccountName(entry.account)
          )
        }
      }
    }
  }
}
