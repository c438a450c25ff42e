/*
 * Turns the adapter's plusgiro check result into a list for a suspended coroutine:
 * onPlusgiroChecked unlinks itself, wraps any returned info in a one-element list and resumes the
 * continuation.
 */
package se.sollenia.core.app.payment.accountpicker.v27

import androidx.compose.material.ripple.MasResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import se.sollenia.model.mas.adapter.RecipientRouter
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import link.Link.DispatchUtils

class PgInfoCallback(private val cont: CancellableContinuation<List<SebBgPgInfo>>) :
    RecipientRouter() {
    override fun onPlusgiroChecked(e: MasResult?) {
        DispatchUtils.unlink(this)
        val info = e?.second as SebBgPgInfo?
        val list: MutableList<SebBgPgInfo> = ArrayList()
        // A non-null e.error(), or no info, both produce an empty list.
        if (e?.error() == null && info != null) {
            list.add(info)
        }
        // This resumes even on error, so the caller never gets an exception from this callback.
        cont.resume(list)
    }
}
