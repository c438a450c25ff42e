/*
 * Shows the first step of the one-time-code flow, with its presenter injected from the host's
 * component. When a phone number arrives, the screen shows it along with an order button that asks
 * the presenter to order a code for that number. Without a number, a message with an inline link
 * is shown instead. Loading uses an inline progress bar and a progress dialog found by tag. MAS
 * errors map to dialogs, some of which end the activity.
 */
package se.sollenia.core.app.otp.order

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.util.BaseFragment
import app.util.ErrorDialogs
import app.util.Formats
import mvp.attach
import app.dialog.MessageDialogFragment
import javax.inject.Inject
import ui.dialog.DemoDialogFragment
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.core.app.otp.OtpFlowActivity
import se.sollenia.core.app.otp.order.mvp.OtpOrderPresenter
import se.sollenia.core.app.otp.order.mvp.OtpOrderView
import se.sollenia.core.base.databinding.VerifyOtp2Binding
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R
import app.extensions.ClickableLinkSpan
import viewbinding.viewBinding

class OrderOtpFragment : BaseFragment(R.layout.verify_otp2), OtpOrderView {

    @Inject lateinit var presenter: OtpOrderPresenter
    private val binding by viewBinding(VerifyOtp2Binding::bind)

    companion object {
        // Used to show the progress dialog and to find it again, and also passed as the tag for
        // the error dialogs.
        private const val PROGRESS_DIALOG_TAG = "otp_progress_dialog"

        fun newInstance(): OrderOtpFragment {
            return OrderOtpFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Finishes the host activity, which ends the whole flow.
        binding.orderOtpWrongNumber.setOnClickListener {
            activity?.finish()
        }
        getActionBar()?.title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_info -> showOtpInfoDialog()
        }
        // Returns false even for the info item, so the selection is not reported as consumed.
        return false
    }

    override fun hideLoading() {
        // Registers the dialog under PROGRESS_DIALOG_TAG so that navigateBack can find and dismiss
        // it.
        DemoDialogFragment.ProgressDialogFactory.create(getString(R.string.otp_status_ordering), true, false)
            .showDialog(activity, requireActivity().supportFragmentManager, PROGRESS_DIALOG_TAG)
    }

    override fun showLoading() {
        binding.loadPhoneNumberProgress.show()
    }

    override fun navigateBack() {
        binding.loadPhoneNumberProgress.hide()
        // The safe cast leaves things as they are if nothing is under the tag or the fragment
        // there is not a DemoDialogFragment.
        val dialog = requireActivity().supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? DemoDialogFragment
        dialog?.dismissDialog()
    }

    override fun showOrderId(phoneNumber: String) {
        binding.orderOtpPhoneNumber.text = Formats.formatPersonalNumber(phoneNumber)
        // The listener captures this number, so a later tap orders the code for the number shown
        // here.
        binding.orderOtpBtn.setOnClickListener { presenter.orderOtp(phoneNumber) }
        binding.orderOthContent.visibility = View.VISIBLE
        AnalyticsTracker.trackEvent("bunt-stepup-order-sms", null, emptyMap())
    }

    override fun showConfirmation() {
        // Keeps the content area visible but hides the number, the order button and the
        // wrong-number link, leaving only the info message.
        binding.orderOthContent.visibility = View.VISIBLE
        binding.orderOtpBtn.visibility = View.GONE
        binding.orderOtpPhoneNumber.visibility = View.GONE
        binding.orderOtpWrongNumber.visibility = View.GONE
        val infoText = binding.orderOtpInfoText
        val message = getString(R.string.otp_stepup_empty_state_info_msg)
        val context = requireContext()
        // The clickable part of the message is enclosed in '#' markers
        val linkStart = message.indexOf("#")
        // The second marker's index minus one is the exclusive end of the link text once both
        // markers are removed. For "Call #us# now" the markers sit at 5 and 8, which gives "us" at
        // 5 to 7 in "Call us now". The message must hold exactly two markers for the indices to
        // match the cleaned text.
        val linkEnd = message.indexOf("#", linkStart + 1) - 1
        val cleanMessage = message.replace(Regex("#"), "")
        val linkText = cleanMessage.substring(linkStart, linkEnd)
        val linkSpan = ClickableLinkSpan(context, linkText)
        val spannable = SpannableString(cleanMessage)
        spannable.setSpan(linkSpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        infoText.text = spannable
        // Without this movement method, taps on the ClickableLinkSpan would not reach it.
        binding.orderOtpInfoText.movementMethod = LinkMovementMethod.getInstance()
        AnalyticsTracker.trackEvent("bunt-stepup-order-sms-no-phonenumber", null, emptyMap())
    }

    override fun onError(error: Throwable) {
        if (error is MasError) {
            when (error.errorCode) {
                // When code requests run out of attempts, the dialog's click listener finishes the
                // activity.
                MasErrorCode.otpCreationOutOfAttempts -> {
                    val dialog = MessageDialogFragment.newInstanceWithButtons(getString(R.string.otp_error_dialog_too_many_attempts_title), getString(R.string.otp_error_dialog_too_many_attempts_body),
                                                                            getString(R.string.tools_contact_call_us), getString(R.string.common_action_ok), DialogInterface.OnClickListener { _, _ ->
                            activity?.finish()
                        })

                    dialog.showForActivity(activity, PROGRESS_DIALOG_TAG)
                }
                MasErrorCode.otpServiceUnavailable -> {
                    // When the service is unavailable, the flow ends as soon as the dialog is
                    // dismissed.
                    val dialog = MessageDialogFragment.newInstanceWithDismissListener(getString(
                        R.string.otp_error_dialog_order_service_unavailable_title), getString(R.string.otp_error_dialog_order_service_unavailable_body),
                                                                                      DialogInterface.OnDismissListener {
                            activity?.finish()
                        })
                    dialog.showForActivity(activity, PROGRESS_DIALOG_TAG)
                }
                else -> {
                    // Other MAS errors get the generic MAS dialog, and the screen stays open.
                    ErrorDialogs.showMasError(this, error, null)
                }
            }
        } else {
            // Throwables that are not MasError go to the general error dialog.
            ErrorDialogs.showError(this, error)
        }
    }

    private fun showOtpInfoDialog() {
        MessageDialogFragment.newInstance(null, R.layout.dialog_otp_info).showForActivity(activity, "verify_otp_dialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host must be OtpFlowActivity for this cast to work. Injection has to come before
        // attach, because presenter is lateinit.
        val holder = (activity as OtpFlowActivity).component.createHolder()
        holder.inject(this)
        presenter.attach(this, lifecycle, savedStateRegistry)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first ensures only the info menu is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_info, menu)
    }
}
