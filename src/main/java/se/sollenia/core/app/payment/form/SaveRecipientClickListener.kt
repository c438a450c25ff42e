/*
 * Handles a tap on the save recipient control of the payment form. Each tap is tracked. When
 * limitExceeded is set, it shows an error dialog that names the limit and stops there. Otherwise
 * it copies the recipient into a new object and opens the save recipient dialog, with the payment
 * form as its target fragment.
 */
package se.sollenia.core.app.payment.form

import android.view.View
import kotlin.collections.MapHelpers
import dialogs.AlertDialogBuilder
import mas.presentation.withArgs
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.core.app.payment.saverecipient.SaveRecipientDialogFragment
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.ungdom.R

class SaveRecipientClickListener(
    private val fragment: PaymentFormFragment,
    private val recipient: SebRecipient,
    private val limitExceeded: Boolean,
    private val limit: Int,
) : View.OnClickListener {
    @Override
    override fun onClick(v: View) {
        val properties: Map<String, String> = MapHelpers.mapOf()
        AnalyticsTrackers.track("SAVE_RECIPIENT_TAPPED", "save recipient", properties)

        // Save recipient dialog.
        if (limitExceeded) {
            // The limit case sends its own event after the tap event. The OK button is given no
            // listener, and the dialog is shown through the fragment's showDialog.
            AnalyticsTrackers.track("SAVE_RECIPIENT_LIMIT_EXCEEDED", "save recipient", MapHelpers.mapOf())

            // Display error dialog.
            val builder = AlertDialogBuilder(
                fragment.requireContext(),
                R.style.Theme_Dialog_Alert
            )
            builder.setTitle(R.string.save_recipient_error_limit_exceeded_title)
            val message =
                fragment.getString(R.string.save_recipient_error_limit_exceeded_body, limit)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.common_action_ok, null)
            fragment.showDialog(builder.create(), null)
            return
        }

        // Copy the recipient.
        val receiver = SebRecipient()
        // Only the fields listed here are copied; any other field of the new recipient keeps its
        // default value. The dialog gets this copy, not the object held by the listener.
        receiver.countryCode = recipient.countryCode
        receiver.name = recipient.name
        receiver.imagePath = recipient.imagePath
        receiver.legalNumber = recipient.legalNumber
        receiver.accountNumber = recipient.accountNumber
        receiver.paymentAccountTypeNumber = recipient.paymentAccountTypeNumber
        receiver.identificationType = recipient.identificationType
        receiver.bankMarker = recipient.bankMarker
        receiver.bankMarkerVersion = recipient.bankMarkerVersion
        receiver.type = recipient.type

        // Open dialog
        val dialogFragment = SaveRecipientDialogFragment()
        dialogFragment.withArgs(
                Pair("args_recipient", receiver)
        )
        // Setting the payment form as target fragment, with request code 0, gives the dialog a
        // fragment to report its result to.
        dialogFragment.setTargetFragment(fragment, 0)
        dialogFragment.show(
            fragment.parentFragmentManager,
            "tag_save_recipient_dialog"
        )
    }
}
