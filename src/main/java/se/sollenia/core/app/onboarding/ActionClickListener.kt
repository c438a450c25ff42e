/*
 * Routes view clicks to many screens and widgets through one View.OnClickListener: the integer
 * action picks a branch, and that branch casts target to the type it expects and calls into it.
 * The pairing of code and target type is a precondition set by whoever builds the listener; a
 * target of the wrong type makes the cast throw ClassCastException when the click arrives, not
 * when the listener is constructed. Both fields are fixed at construction and no state is kept
 * between clicks, so one instance can serve repeated clicks. Any action outside 0 to 28, negative
 * values included, falls to the final branch.
 */
package se.sollenia.core.app.onboarding

import app.extensions.getSebPreferences
import android.content.Intent
import android.view.View
import android.widget.ImageView
import lm.ListenerOwner
import se.sollenia.feature.login.carousel.databinding.CarouselPageBinding
import se.sollenia.feature.login.carousel.databinding.CarouselPageTabletBinding
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.core.app.otp.verify.BaseVerifyOtpFragment
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.payment.add.BuntSnackbar
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.core.app.payment.form.DateFieldView
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import se.sollenia.core.app.payment.saverecipient.SaveRecipientDialogFragment
import se.sollenia.core.app.samsungpay.IdvLoggedInFragment
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaEmailNotificationBar
import se.sollenia.core.app.tink.TinkCategorizerFragment
import se.sollenia.core.app.tink.TinkSimilarTransactionsFragment
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerFragment
import se.sollenia.core.app.ui.SwitchView
import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.tools.currencyconverter.CurrencyConverterFragment
import se.sollenia.feature.tools.currencyconverter.CurrencyListFragment
import se.sollenia.feature.tools.dates.ImportantDatesFragment
import se.sollenia.feature.tools.dates.ImportantDatesSettingsFragment
import se.sollenia.feature.tools.quotation.QuotationFragment
import se.sollenia.feature.tools.root.ToolsFragment
import se.sollenia.feature.tools.savingsgoal.SavingsGoalFragment
import se.sollenia.feature.tools.sebid.input.SebIdInputFragment
import se.sollenia.feature.tools.sebid.order.ActivateSebIdFragment
import se.sollenia.login.carousel.CarouselPage
import se.sollenia.login.carousel.LoginFragment
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.ungdom.R
import app.dialog.MessageDialogFragment
import keyboard.hideKeyboard
import app.util.ViewUtils
import app.util.showMessageDialogWithDefaults
import navigation.closeActivity

class ActionClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    /**
     * The clicked view is never read by any branch; only action and target decide what happens.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as ImproveCategorizationDoneFragment
                closeActivity(fragment.activity)
                closeActivity(fragment.activity)
            }

            1 -> {
                (target as BaseVerifyOtpFragment).validateAndSubmit()
            }

            2 -> {
                // scanPending is set first, so it is already true on both paths below. With no
                // account picker present the sheet is hidden at once; otherwise hideOnResume is
                // set before onBackPressed is sent to the activity, and a null activity skips that
                // back press.
                val fragment = target as AddPaymentFragment
                fragment.scanPending = true
                if (fragment.accountPickerFragment == null) {
                    fragment.hideSheet()
                } else {
                    fragment.hideOnResume = true
                    fragment.activity?.onBackPressed()
                }
            }

            3 -> {
                (target as BuntSnackbar).listener?.onBuntClick()
            }

            4 -> {
                // This follows the same two paths as case 2, with sheetLocked and pendingHide as
                // the flags.
                val fragment = target as P27AddPaymentFragment
                fragment.sheetLocked = true
                if (fragment.accountPickerFragment == null) {
                    fragment.hideSheet()
                } else {
                    fragment.pendingHide = true
                    fragment.activity?.onBackPressed()
                }
            }

            5 -> {
                (target as DateFieldView).apply {
                    // The date views change only when a listener is present; with a null listener
                    // the click leaves both views as they were and nothing is reported.
                    listener?.let { listener ->
                        defaultDateView.isActivated = true
                        asapView.isActivated = false
                        listener.onAsapClicked()
                    }
                }
            }

            6 -> {
                val fragment = target as OcrScannerFragment
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives. The dialog is shown through the parent fragment
                // manager under the tag ocr_info.
                PermissionRationaleDialog.Builder(fragment.requireContext()).apply {
                    iconResId = R.drawable.ocr_info_photo
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setTitle(R.string.payment_ocr_info_dialog_title)
                    setBody(R.string.payment_ocr_info_dialog_body)
                    setPositiveButton(R.string.common_action_ok)
                }.build().show(fragment.parentFragmentManager, "ocr_info")
            }

            7 -> {
                (target as SaveRecipientDialogFragment).dismiss()
            }

            // finish is skipped when the fragment has no activity.
            8 -> {
                (target as IdvLoggedInFragment).activity?.finish()
            }

            9 -> {
                (target as AlroLiaChatBar).sendMessage()
            }

            10 -> {
                // The checkbox is checked first, then the edit text takes focus before the
                // keyboard is shown, so typing goes to that field.
                val binding = (target as AlroLiaEmailNotificationBar).binding
                binding.emailNotificationCheckBox.isChecked = true
                binding.emailNotificationEditText.run {
                    requestFocus()
                    ViewUtils.showKeyboard(this)
                }
            }

            11 -> {
                val fragment = target as TinkCategorizerFragment
                // A detached fragment is not touched, but the analytics call below still runs.
                // When it is added, a chosen category with no exit animation running leads to
                // categorizeOrShowSimilar; a missing category or a running exit animation leads to
                // runTransition(false) instead.
                if (fragment.isAdded) {
                    if (fragment.selectedCategory != null && !fragment.animateExit) {
                        fragment.categorizeOrShowSimilar()
                    } else {
                        fragment.runTransition(false)
                    }
                }
                // The event is tracked with the fixed label nothing, whichever branch ran above.
                TinkAnalytics.trackCategorization("nothing")
            }

            12 -> {
                val fragment = target as TinkSimilarTransactionsFragment
                val selectedTransactions = fragment.selectedTransactions
                // The fragment's own transaction is added only when at least one other transaction
                // is selected. It stays in the fragment's selection set, and toList passes a
                // snapshot of it. With nothing selected, nothing is categorized, but the screen
                // still closes.
                if (selectedTransactions.isNotEmpty()) {
                    selectedTransactions.add(fragment.transaction)
                    fragment.categorizeTransactions(selectedTransactions.toList())
                }
                closeActivity(fragment.activity)
                // The origin is read but not used
                TinkAnalytics.source
            }

            13 -> {
                (target as SavingsAccountPickerFragment).openAccountSelector()
            }

            14 -> {
                (target as P27SavingsGoalAccountPickerFragment).openAccountPicker()
            }

            15 -> {
                (target as SwitchView).binding.switchCompat.apply {
                    // Inverts the current state, so false becomes true and true becomes false;
                    // setting isChecked on a CompoundButton also fires its checked-change listener
                    // when the state changes.
                    isChecked = !isChecked
                }
            }

            16 -> {
                (target as PermissionRationaleDialog).apply {
                    // onAccept runs before dismiss, so the listener is called while the dialog is
                    // still showing; with no listener the dialog only closes.
                    listener?.onAccept()
                    dismiss()
                }
            }

            17 -> {
                val fragment = target as CurrencyConverterFragment
                // The currency list opens in PickTo mode under the picker title, and then the
                // keyboard is hidden from the same activity.
                fragment.activity.showMessageDialogWithDefaults(
                    CurrencyListFragment.newInstance(CurrencyListFragment.Type.PickTo),
                    fragment.getString(R.string.tools_currency_converter_picker_title)
                )
                fragment.activity.hideKeyboard()
            }

            18 -> {
                (target as ImportantDatesFragment).updateDates()
            }

            19 -> {
                (target as ImportantDatesSettingsFragment).run {
                    // settingsFlags is rebuilt with only the employer-dates setting flipped:
                    // INCLUDE becomes EXCLUDE, and any other value becomes INCLUDE. Each of the
                    // other four settings is decoded from the current mask with fromMask and
                    // re-encoded with toBit, and all five bits are OR-ed together, so month,
                    // revenue, period and company type keep their values. updateDates then runs
                    // with the new flags.
                    settingsFlags = (if (employerDates() == ImportantDatesSettingsFragment.SettingEmployerDates.INCLUDE) {
                        ImportantDatesSettingsFragment.SettingEmployerDates.EXCLUDE
                    } else {
                        ImportantDatesSettingsFragment.SettingEmployerDates.INCLUDE
                    })
                        .toBit()
                        .or(ImportantDatesSettingsFragment.SettingMonth.fromMask(settingsFlags).toBit())
                        .or(ImportantDatesSettingsFragment.SettingRevenue.fromMask(settingsFlags).toBit())
                        .or(ImportantDatesSettingsFragment.SettingPeriod.fromMask(settingsFlags).toBit())
                        .or(ImportantDatesSettingsFragment.SettingCompanyType.fromMask(settingsFlags).toBit())
                    updateDates()
                }
            }

            20 -> {
                (target as QuotationFragment).loadQuotation()
            }

            21 -> {
                (target as ToolsFragment).run {
                    getSebPreferences()
                    reloadContent()
                }
            }

            22 -> {
                (target as SavingsGoalFragment).reloadContent()
            }

            23 -> {
                (target as SebIdInputFragment).run {
                    // Only a last login type of mbid goes on to submitPersonalNumber with the
                    // input text. Any other type shows a dialog with a single OK button, tagged
                    // seb_id_not_available, and nothing is submitted.
                    if (preferences.lastLoginType != SebPreferences.LoginType.mbid) {
                        MessageDialogFragment.newInstanceWithPositiveButton(
                            getString(R.string.only_bankid_tool_dialog_title),
                            getString(R.string.only_bankid_tool_dialog_msg),
                            getString(R.string.common_action_ok),
                            null
                        ).showForActivity(activity, "seb_id_not_available")
                    } else {
                        submitPersonalNumber(binding.input.text.toString())
                    }
                }
            }

            24 -> {
                val fragment = target as ActivateSebIdFragment
                val activationCode = fragment.binding.input.text
                // The check is only against a null Editable, so an empty but non-null input still
                // passes and is shared as an empty code.
                if (activationCode != null) {
                    // The event is tracked before the share sheet opens, so it counts even if no
                    // app is chosen afterwards.
                    AnalyticsTrackers.trackEvent(
                        "SEBID_SHARE_ACTIVATION_CODE",
                        "seb-id",
                        emptyMap()
                    )
                    // The code is formatted into the share string and sent as plain text with
                    // ACTION_SEND. createChooser wraps the intent so the system shows an app
                    // picker, and startActivity is given null options.
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            fragment.getString(
                                R.string.tools_sebid_share_activation_code,
                                activationCode
                            )
                        )
                        type = "text/plain"
                    }.let {
                        fragment.startActivity(
                            Intent.createChooser(
                                it,
                                fragment.getString(R.string.tools_sebid_share_activation_code_title)
                            ),
                            null
                        )
                    }
                }
            }

            25 -> {
                val page = target as CarouselPage
                val binding = page.binding
                // Both layouts run the same 200 ms smooth scroll to the top and the same
                // transition to the collapsed state, but each needs its own binding cast; any
                // other page type does nothing.
                when (page) {
                    is CarouselPage.MobileCarouselPage -> {
                        (binding as CarouselPageBinding).apply {
                            scrollView.smoothScrollTo(0, 0, 200)
                            root.transitionToState(R.id.collapsed)
                        }
                    }

                    is CarouselPage.TabletCarouselPage -> {
                        (binding as CarouselPageTabletBinding).run {
                            scrollView.smoothScrollTo(0, 0, 200)
                            root.transitionToState(R.id.collapsed)
                        }
                    }

                    else -> {}
                }
            }

            26 -> {
                (target as LoginFragment).presenter.onCarouselReady()
            }

            27 -> {
                // The listener is never set, so this access always throws
                (target as ListenerOwner).listener
            }

            28 -> {
                (target as PersonalisedContentListItem.PersonalisedContentAction).run {
                    // A message without a button listener does nothing.
                    inlineMessage.buttonOnClickListener?.invoke()
                }
            }

            else -> {
                (target as SavingsDetailsAdapter.AggregatedAccountDelegate).listener.onAccountClicked()
            }
        }
    }
}
