/*
 * A bottom bar that slides between hidden, offset by its own height, and shown, at translation 0,
 * by animating translationY. It shows either a summary of pending payments or an error.
 * showSummary and showError fill in the texts and buttons and then call show(). Clicks go to the
 * Listener. The hidden flag records the target state at the moment an animation starts, not when
 * it ends, and isExpanded reads the two together. Views come from view_bunt_snackbar through
 * AccountItemBinding, mapped by the private extensions at the end.
 */
package se.sollenia.core.app.payment.add

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.ui.binding.AccountItemBinding
import android.widget.TextView
import com.melsanor.apputils.appcompat.ui.Interpolators
import app.util.Formats
import se.sollenia.common.ui.view.SebPrimaryButton
import se.sollenia.ungdom.R

class BuntSnackbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var hidden: Boolean
    var listener: Listener? = null
    var bankIdSign: Boolean = false
    private val binding: AccountItemBinding

    init {
        hidden = true
        val view = LayoutInflater.from(context).inflate(R.layout.view_bunt_snackbar, this, false)
        addView(view)
        binding = AccountItemBinding.bindBuntSnackbar(view)

        with(binding) {
            // Runs once on the first draw, when the height is known, and places the bar off-screen
            // or at rest without animating.
            viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing itself first keeps later redraws from snapping the bar back
                        // during a slide.
                        this@BuntSnackbar.viewTreeObserver.removeOnPreDrawListener(this)
                        this@BuntSnackbar.translationY =
                            if (hidden) height.toFloat()
                            else defaultState.toFloat()
                        return true
                    }
                }
            )

            sendButton.setOnClickListener {
                listener?.onSendClick()
            }

            snackbarContainer.setOnClickListener {
                listener?.onBuntClick()
            }
        }
    }

    private fun setSubtitleText(text: String?) {
        binding.subtitle.text = text
        // A null or empty subtitle collapses the view, so the title takes the freed space.
        binding.subtitle.visibility =
            if (TextUtils.isEmpty(text)) View.GONE
            else View.VISIBLE
    }

    /** The bar is hidden but still sliding down: a summary waits until it has gone (AddPaymentFragment.showQrResult). */
    val isExpanded: Boolean
        get() = hidden && translationY < height

    /** Slides the bar out of the way (where P27AddPaymentFragment hides it); only a summary or an error shows it. */
    fun toggle() = hide()

    fun hide() {
        hidden = true
        // Before the first layout the height is 0, so hiding then leaves the bar where it is.
        animate()
            .translationY(height.toFloat())
            .setInterpolator(Interpolators.DEFAULT)
            .setDuration(250)
            .start()
    }

    fun show() {
        // The send button's icon is visible only while bankIdSign is true. It is read on every
        // show, so the flag must be set beforehand.
        binding.sendButton.binding.icon.visibility =
            if (bankIdSign)
                View.VISIBLE
            else View.GONE

        hidden = false
        animate()
            .translationY(defaultState.toFloat())
            .setInterpolator(Interpolators.DEFAULT)
            .setDuration(250)
            .start()
    }

    fun showSummary(summary: BuntSummary) {
        val numberOfTasks = summary.taskCount
        // The title carries the task count and the currency-formatted sum. Zero tasks use the
        // empty title instead.
        if (numberOfTasks > 0) {
            val sum = Formats.getInstance().currencyFormatting(summary.taskSum)
            binding.title.text =
                context.getString(R.string.bunt_snackbar_title, numberOfTasks, sum)
        } else {
            binding.title.text = context.getString(R.string.bunt_snackbar_title_empty)
        }

        val numberOfInvoices = summary.invoiceCount
        // Pending invoices take precedence over tasks awaiting attest, so at most one subtitle
        // shows. For example, 2 invoices and 3 awaiting attest give only the invoice plural.
        if (numberOfInvoices > 0) {
            setSubtitleText(
                context.resources.getQuantityString(
                    R.plurals.bunt_snackbar_pending_invoices,
                    numberOfInvoices,
                    numberOfInvoices
                )
            )
        } else {
            val requiresAttest = summary.tasksWaitingForAttestCount

            if (requiresAttest > 0) {
                setSubtitleText(
                    context.getString(
                        R.string.bunt_snackbar_pending_attest,
                        requiresAttest.toString()
                    )
                )
            } else {
                setSubtitleText(null)
            }
        }

        // Sending straight from the bar is offered only for exactly one task, and only with send
        // permission.
        binding.sendButton.visibility =
            if (numberOfTasks == 1 && summary.hasSendPermission)
                View.VISIBLE
            else GONE

        binding.buntButton.visibility = View.VISIBLE
        binding.buntButton.setOnClickListener {
            listener?.onSummaryClick(summary)
        }

        // In summary mode a tap on the container does nothing, and the bunt button carries the
        // action. The error state re-enables the container so a tap there calls onBuntClick.
        binding.snackbarContainer.isEnabled = false

        show()
    }

    fun showError() {
        binding.title.text =
            context.getString(R.string.bunt_snackbar_error_title)
        setSubtitleText(context.getString(R.string.bunt_snackbar_error_subtitle))

        binding.buntButton.visibility = GONE
        binding.sendButton.visibility = GONE

        binding.snackbarContainer.isEnabled =
            true

        show()
    }

    /**
     * Toggles both buttons together. showLoading and hideLoading are thin wrappers over this.
     */
    fun setButtonsEnabled(enable: Boolean) {
        binding.sendButton.isEnabled = enable
        binding.buntButton.isEnabled = enable
    }

    /** While the screen loads, the bar's buttons wait (the two screens' loading calls; no view of its own stands). */
    fun showLoading() = setButtonsEnabled(false)

    fun hideLoading() = setButtonsEnabled(true)

    /**
     * onSummaryClick, onBuntClick and onSendClick must be implemented. onDismissed defaults to
     * doing nothing.
     */
    interface  Listener {
        fun onSummaryClick(summary: BuntSummary)
        fun onBuntClick()
        fun onSendClick()
        /** The bar was dismissed (P27AddPaymentFragment's override; the other screen takes no part). */
        fun onDismissed() {}
    }

    companion object {
        /**
         * The resting translation of a shown bar. The hidden position is the bar's height.
         */
        const val defaultState = 0
    }
}

/** The views of view_bunt_snackbar in the binding's type 1 fields. */
private val AccountItemBinding.buntButton get() = nameView as SebPrimaryButton
/**
 * Each cast throws ClassCastException if the layout binds a view of another type to that field.
 */
private val AccountItemBinding.sendButton get() = checkBox as SebPrimaryButton
private val AccountItemBinding.snackbarContainer get() = savingsChart as LinearLayout
private val AccountItemBinding.subtitle get() = balanceView as TextView
private val AccountItemBinding.title get() = descriptionView as TextView

/** [BuntSnackbar.bankIdSign] in the setter form the add-payment submit (SwitchingClickListener 1) calls. */
fun BuntSnackbar.setBankIdSign(sign: Boolean) { bankIdSign = sign }
