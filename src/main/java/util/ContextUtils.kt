package util

import android.content.Context

import android.widget.TextView

import androidx.viewbinding.ViewBinding

import app.ui.binding2.BalanceDisplay

import com.microsoft.appcenter.crashes.Crashes

import db.setAmountText

import io.reactivex.CompletableEmitter
import io.reactivex.SingleEmitter

import link.Link

import se.sollenia.core.app.ui.AnimatedTextSwitcher
import se.sollenia.model.mas.adapter.model.SebRecipient

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import kotlin.coroutines.cancellation.CancellationException

object ContextUtils {
    /**
     * A new job for one presenter scope; a failing child does not cancel its siblings.
     */
    @JvmStatic
    fun createJob(): Job = SupervisorJob()

    @JvmStatic
    fun rethrowIfCancellation(e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
    }

    @JvmStatic
    fun contextOf(binding: ViewBinding): Context = binding.root.context

    /** An upcoming transaction's row is read out as one: its title, date, subtitle and amount. */
    @JvmStatic
    fun applyContentDescription(binding: BalanceDisplay) {
        binding.rootView.contentDescription = listOf(binding.title, binding.linkButton, binding.message, binding.dismissIcon)
            .mapNotNull { (it as? TextView)?.text?.takeIf { text -> text.isNotEmpty() } }.joinToString(", ")
    }

    /** Shows the already formatted [amount] in a row's amount view (P27AllTransactionsAdapter's matching rows). */
    @JvmStatic
    fun setAmount(view: AnimatedTextSwitcher, amount: String) = view.setAmountText(amount)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** Reports a caught exception to the crash reporter. */
    @JvmStatic
    fun reportException(e: Throwable) = Crashes.trackError(e)

    /** A bankgiro number: 7 or 8 digits (a hyphen or spaces may stand between them) ending in a mod-10 check digit. */
    @JvmStatic
    fun isBgNumber(number: String?): Boolean = digitsOf(number)?.let { it.length in 7..8 && hasMod10CheckDigit(it) } ?: false

    /** A plusgiro number: 2 to 8 digits (a hyphen or spaces may stand between them) ending in a mod-10 check digit. */
    @JvmStatic
    fun isPgNumber(number: String?): Boolean = digitsOf(number)?.let { it.length in 2..8 && hasMod10CheckDigit(it) } ?: false

    /** An OCR reference: digits only, the last of them a mod-10 check digit of the others. */
    @JvmStatic
    fun isValidOcr(ocr: String): Boolean = ocr.isNotEmpty() && ocr.all { it in '0'..'9' } && hasMod10CheckDigit(ocr)

    /**
     * Ends a one-shot backend call: unregisters [listener] from its adapter, then completes
     * [emitter], or fails it with [error].
     */
    @JvmStatic
    fun emitError(listener: Link<*>, error: Throwable?, emitter: CompletableEmitter) {
        Link.DispatchUtils.unlink(listener)
        if (error != null) emitter.onError(error) else emitter.onComplete()
    }

    /**
     * Ends a one-shot backend call: unregisters [listener] from its adapter, then fails [emitter]
     * with [error], or hands it [value] (an answer with neither fails as RxJava fails a null).
     */
    @JvmStatic
    fun <T : Any> emitResult(listener: Link<*>, value: T?, error: Throwable?, emitter: SingleEmitter<T>) {
        Link.DispatchUtils.unlink(listener)
        when {
            error != null -> emitter.onError(error)
            value != null -> emitter.onSuccess(value)
            else -> emitter.onError(NullPointerException("An answer with neither a value nor an error"))
        }
    }

    /** The same as [emitError], under the name the payment callbacks call. */
    @JvmStatic
    fun processMasError(listener: Link<*>, error: Throwable?, emitter: CompletableEmitter) = emitError(listener, error, emitter)

    /** The same as [emitResult], under the name the payment callbacks call. */
    @JvmStatic
    fun <T : Any> processResult(listener: Link<*>, value: T?, error: Throwable?, emitter: SingleEmitter<T>) =
        emitResult(listener, value, error, emitter)

    /** The same recipient: the same type and number, hyphens, spaces and case aside (as the form's number checks read it). */
    @JvmStatic
    fun isSameRecipient(recipient: SebRecipient, other: SebRecipient): Boolean =
        recipient.type == other.type && plainNumber(recipient.number).equals(plainNumber(other.number), ignoreCase = true)

    private fun plainNumber(number: String?): String? = number?.filterNot { it == '-' || it == ' ' }

    private fun digitsOf(number: String?): String? =
        number?.filterNot { it == '-' || it == ' ' }?.takeIf { it.isNotEmpty() && it.all { c -> c in '0'..'9' } }

    /** The Luhn rule: from the right, every second digit doubled (less 9 above 9), the sum ends in 0. */
    private fun hasMod10CheckDigit(digits: String): Boolean {
        var sum = 0
        digits.reversed().forEachIndexed { i, c ->
            val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
            sum += if (d > 9) d - 9 else d
        }
        return sum % 10 == 0
    }
}
