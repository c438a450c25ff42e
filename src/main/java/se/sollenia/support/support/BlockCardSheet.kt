/*
 * Shows a bottom sheet whose message text contains the displayable number as a styled tap target.
 * Tapping it records an analytics action and copies a separate number string to the clipboard.
 * onCreateView inflates the layout. onViewCreated hides the second text and phone views and builds
 * the span. onCreateDialog attaches a show listener to the dialog.
 */
package se.sollenia.support.support

import bindings.viewBinding as viewBindings
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker
import app.core.EnvironmentInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import compat.ResourceHelper
import kotlinx.coroutines.internal.boldTypeface
import se.sollenia.common.ui.extensions.copyToClipboard
import se.sollenia.core.app.payment.form.BottomSheetShowListener
import ui.dialog.BaseDialogFragment
import se.sollenia.ungdom.R
import supportbinding.ContactBlockCardSheetBinding

class BlockCardSheet : se.sollenia.core.app.ui.BaseBottomSheetFragment() {

    private val binding: ContactBlockCardSheetBinding by viewBindings(ContactBlockCardSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes sure the shared instance exists
        EnvironmentInfo.getInstance()
        binding.blockCardSheetText2.isVisible = false
        binding.blockCardPhoneNumber.isVisible = false

        val messageText = getString(R.string.tools_contact_company_block_card_message)
        val openNumber = getString(R.string.block_card_displayable_number)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                AnalyticsTracker.trackActionWithContext(
                    context = "Calls",
                    action = "call block card",
                    contextData = emptyMap()
                )
                requireContext().copyToClipboard(getString(R.string.block_card_number))
            }

            // Replaces the default link look with blue, bold text that has no underline.
            override fun updateDrawState(ds: TextPaint) {
                with(ds) {
                    isUnderlineText = false
                    color = ResourceHelper.getColor(requireContext(), R.color.text_blue)
                    typeface = requireContext().boldTypeface
                }
            }
        }

        // The displayable number must appear verbatim in the message; if indexOf returns -1,
        // setSpan gets a negative start and throws. If the number is found at index 30 and is 12
        // characters long, the span covers 30 up to 42, with the end excluded.
        val startSpan = messageText.indexOf(openNumber)
        val endSpan = startSpan + openNumber.length

        binding.blockCardSheetText1.apply {
            // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableString(messageText).apply {
                setSpan(clickableSpan, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            // The cast assumes the base dialog is a BottomSheetDialog; any other type throws
            // ClassCastException here.
            setOnShowListener(BottomSheetShowListener(this as BottomSheetDialog, 1))
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_contact_block_card_sheet, container, false)

}
