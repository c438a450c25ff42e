/*
 * Handles long presses for two screens, chosen by kind. On the OTP verify screen it offers to
 * paste a code found on the clipboard. On the personal-number input screen it fills the field with
 * a fixed value. Both branches consume the long press by returning true.
 */
package se.sollenia.core.app.otp.verify

import android.content.Context
import android.content.ClipboardManager
import android.view.View
import app.util.BaseFragment
import app.ui.widgets.DialogClickListener
import app.dialog.MessageDialogFragment
import se.sollenia.feature.tools.sebid.input.SebIdInputFragment
import se.sollenia.ungdom.R

class FragmentLongClickListener(
    private val owner: BaseFragment,
    private val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean =
        when (kind) {
            0 -> {
                val verifyFragment: BaseVerifyOtpFragment = owner as BaseVerifyOtpFragment
                // Despite its name, this holds the primary clip rather than the manager, and it is
                // null when the clipboard holds nothing.
                val clipboardManager = (verifyFragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
                if (clipboardManager != null && clipboardManager.itemCount != 0) {
                    val clipText = clipboardManager.getItemAt(0).text
                    // Only the first clip item is read, and extractOtpCode decides whether its
                    // text holds a code. When it yields null, no dialog appears.
                    val code = if (clipText != null) BaseVerifyOtpFragment.extractOtpCode(clipText.toString()) else null
                    if (code != null) {
                        // The paste button goes through DialogClickListener kind 3, which carries
                        // the extracted code.
                        MessageDialogFragment.newInstanceWithPositiveButton(
                            verifyFragment.getString(R.string.otp_paste_code),
                            verifyFragment.getString(R.string.otp_paste_code_msg),
                            verifyFragment.getString(R.string.common_action_paste),
                            DialogClickListener(verifyFragment, 3, code)
                        ).showForActivity(verifyFragment.activity, "verify_otp_dialog")
                    }
                }
                true
            }
            else -> {
                val inputFragment: SebIdInputFragment = owner as SebIdInputFragment
                inputFragment.binding.personalNumberField.setText("190001010000")
                true
            }
        }
}
