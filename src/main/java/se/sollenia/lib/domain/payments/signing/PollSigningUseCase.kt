/*
 * Polls an authorisation's signing status on a background scope while it stays SCA_METHOD_SELECTED
 * or STARTED, writing each result into a state flow. observeSigningStatus stores the id and
 * interval, creates a fresh flow and starts polling, and the loop rereads these fields on every
 * pass. When the loop ends the scope cancels itself, so a later call can start again.
 */
package se.sollenia.lib.domain.payments.signing

import android.content.Context
import app.common.viewmodel.DependenciesHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import se.sollenia.lib.data.repositories.paymentssigning.ObveVikRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.getOrNull
import se.sollenia.network.api.payments.signing.model.SigningStatus

class PollSigningUseCase(
    context: Context,
    private val signingRepository: ObveVikRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Resolved once at construction; it is null if the application context is no
     * DependenciesHolder or any link is missing, and it is passed on as-is.
     */
    private val companyId = (context.applicationContext as? DependenciesHolder)
        ?.getAppDependencies()
        ?.getAnalytics()
        ?.getActiveRole()
        ?.customer
        ?.customerNo

    private var authorisationId: String = ""
    private var pollIntervalMillis: Long = 500
    var scope: CoroutineScope? = null
    private lateinit var flow: MutableStateFlow<Result<SigningStatus>>

    fun observeSigningStatus(
        authorisationId: String,
        pollIntervalMillis: Long,
    ): MutableStateFlow<Result<SigningStatus>> {
        this.authorisationId = authorisationId
        this.pollIntervalMillis = pollIntervalMillis
        flow = MutableStateFlow(Result.Idle)
        startPolling()
        return flow
    }

    fun startPolling() {
        val currentScope = scope
        // An active scope means a loop is already running: it keeps going and writes to the newest
        // flow with the new id and interval.
        if (currentScope != null && currentScope.isActive) return
        scope = CoroutineScope(ioDispatcher).also { newScope ->
            newScope.launch {
                if (!isActive) return@launch
                var status = signingRepository.getSigningStatus(authorisationId, companyId)
                flow.value = status
                // An error result gives a null scaStatus and ends the loop; for example STARTED,
                // STARTED, then any other status makes three requests with two delays.
                while (status.getOrNull()?.scaStatus in listOf(
                        SigningStatus.ScaStatus.SCA_METHOD_SELECTED,
                        SigningStatus.ScaStatus.STARTED
                    )
                ) {
                    delay(pollIntervalMillis)
                    if (!isActive) return@launch
                    status = signingRepository.getSigningStatus(authorisationId, companyId)
                    flow.value = status
                }
                newScope.cancel()
            }
        }
    }
}
