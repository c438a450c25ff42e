/*
 * A CashAccountsResponse that, when executed, resumes the coroutine suspended on channel with
 * itself as result.
 */
package api.requests

import android.content.Context
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ContextAttachListener(
    val channel: CancellableContinuation<CashAccountsResponse>
): CashAccountsResponse() {
    override fun execute(context: Context) {
        channel.resume(this)
    }
}
