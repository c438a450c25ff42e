package se.sollenia.core.app.payment.form

import androidx.compose.material.ripple.MasResult
import io.reactivex.MaybeEmitter
import io.reactivex.SingleEmitter
import link.Link
import se.sollenia.model.mas.adapter.RecipientRouter

/**
 * Hands the task adapter's answer to one recipient look-up (MasAdapter.getRecipient/saveRecipient)
 * to the payment form's emitter, then unlinks. A Maybe waits for the preferred account (no account:
 * empty); a Single for a bankgiro (onBankgiroChecked) or plusgiro (onPlusgiroChecked) check. An error fails either.
 */
abstract class TaskResultConverter<T> private constructor(
    private val single: SingleEmitter<T>?,
    private val maybe: MaybeEmitter<T>?
) : RecipientRouter() {

    constructor(emitter: SingleEmitter<T>) : this(emitter, null)

    constructor(emitter: MaybeEmitter<T>) : this(null, emitter)

    /** True when the look-up asks for the preferred account rather than a giro number's owner. */
    val wantsPreferredAccount: Boolean get() = maybe != null

    override fun onPreferredAccountLoaded(state: androidx.appcompat.widget.BackendResult?) {
        Link.DispatchUtils.unlink(this)
        val error = state?.error()
        @Suppress("UNCHECKED_CAST")
        val account = state?.second as T?
        when {
            error != null -> maybe?.onError(error)
            account != null -> maybe?.onSuccess(account)
            else -> maybe?.onComplete()
        }
    }

    override fun onBankgiroChecked(state: MasResult?) = deliver(state)

    override fun onPlusgiroChecked(state: MasResult?) = deliver(state)

    private fun deliver(state: MasResult?) {
        Link.DispatchUtils.unlink(this)
        val error = state?.error()
        @Suppress("UNCHECKED_CAST")
        val info = state?.second as T?
        if (error != null) single?.onError(error) else if (info != null) single?.onSuccess(info)
    }
}
