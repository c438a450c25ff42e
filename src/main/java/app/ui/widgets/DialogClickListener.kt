package app.ui.widgets

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.util.BaseFragment
import app.util.DemoMode
import einvoice.EInvoiceData
import se.sollenia.accounts.payments.details.old.common.AbsBuntItemListFragment
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.core.app.aggregation.list.ManageProvidersFragment
import se.sollenia.core.app.aggregation.settings.ProviderSettingsFragment
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.otp.verify.BaseVerifyOtpFragment
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.feature.tools.sebid.details.SebIdDetailsFragment
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.ungdom.R

/**
 * Click listener that dispatches to the action selected by [type].
 */
class DialogClickListener(val target: Any, val type: Int, val param: Any?) : DialogInterface.OnClickListener {

	/**
	 * The type fixes how target and param are cast. If they don't match, the click throws
	 * ClassCastException.
	 */
	override fun onClick(dialog: DialogInterface, which: Int) {
		when (type) {
			// Delete the selected item when the first option is chosen
			0 -> {
				val fragment = (target as AbsBuntItemListFragment)
				val data = param as EInvoiceData
				// Here which is compared with 0, the first list item index, not a button constant.
				if (which == 0) {
					// In demo mode the dialog is dismissed and nothing is deleted.
					if (DemoMode.isActive()) {
						dialog.dismiss()
						DemoMode.showUnavailable(fragment.requireContext())
					} else {
						fragment.presenter.deleteItem(data)
					}
				}
			}

			// Aggregated Providers, remove the aggregated provider
			1 -> {
				// This case checks no which value, so any button or item tracks the event and
				// shows the institution.
				val institution = (target as FinancialInstitution)
				val fragment = (param as ManageProvidersFragment)
				val bank = institution.name
				val pageName = "aggregated-providers"
				AnalyticsTrackers.AnalyticsTracker.trackEvent(
					"SETTINGS_AGGREGATED_PROVIDER_REMOVE", "aggregation", mapOf(Pair("bank", bank), Pair("page", pageName))
				)
				fragment.presenter.showInstitution(institution)
			}

			// Aggregated Providers, remove the aggregated provider, detail variant
			2 -> {
				val provider = (target as ConnectedTinkProvider)
				val fragment = (param as ProviderSettingsFragment)
				// Only the positive button tracks the event and shows the provider.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					val bank = provider.provider.name
					val page = "aggregated-providers-detail"
					AnalyticsTrackers.AnalyticsTracker.trackEvent(
						"SETTINGS_AGGREGATED_PROVIDER_REMOVE", "aggregation",
						mapOf(Pair("bank", bank), Pair("page", page))
					)
					fragment.settingsPresenter.showProvider(provider)
				}
			}

			// Verify OTP, run the follow-up action after a short delay
			3 -> {
				val fragment = (target as BaseVerifyOtpFragment)
				// Code may be null and is passed on as it is. The call runs on the main thread 200
				// ms after the click.
				val code = param as String?
				Handler(Looper.getMainLooper()).postDelayed(
					{ fragment.deleteEnrollment(code) },
					200
				)
			}

			// Show the company picker unless it is already added
			4 -> {
				val fragment = (target as BaseFragment)
				val listener = (param as BaseFragment.Callback)
				val tag = fragment.getString(R.string.fragment_tag_rolepicker)
				val manager = fragment.requireActivity().supportFragmentManager
				val existingFragment = manager.findFragmentByTag(tag)
				// A picker is shown only if no fragment is found under the tag, or if isAdded on the
				// found one returns false.
				if (existingFragment == null || !existingFragment.isAdded) {
					CompanyPickerFragment.Factory.newSwitchInstance(listener).show(manager, tag)
				}
			}

			// SEB ID details
			else -> {
				// Every type from 5 upward ends here, whatever the value of which.
				val fragment = (target as SebIdDetailsFragment)
				val item = param as SebId
				fragment.revokeSebId(item)
			}
		}
	}

}
