/*
 * Runs a private-payments signing session and reports its progress through a StateFlow of Result
 * updates. Each invoke starts a new flow in Loading and launches the work in the injected context.
 * That work checks the bundle and, if the response carries a task id, polls the signing status
 * until a final status arrives. A finalised status leads to the bundle being performed and
 * published as an IkpBunt. A cancelled or failed status becomes a SigningException error, and any
 * other status is reported as a message or block-reason update.
 */
package se.sollenia.lib.domain.payments.signing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.onEachSuccess
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.network.api.payments.signing.SigningNetwork
import se.sollenia.network.api.payments.signing.model.SigningStatus
import kotlin.coroutines.CoroutineContext

class SignPrivatePaymentsUseCase(
    private val signingNetwork: SigningNetwork,
    private val pollSigningUseCase: PollSigningUseCase,
    context: CoroutineContext,
) {

    private val scope = CoroutineScope(context = context)
    private var state = MutableStateFlow<Result<SigningUpdate>>(Result.Idle)

    operator fun invoke(): StateFlow<Result<SigningUpdate>> {
        // Every call swaps in a new flow, and all later writes go through this property, so they
        // reach the flow from the most recent call.
        state = MutableStateFlow(Result.Loading(null))
        scope.launch {
            launchSigningFlow()
        }
        return state
    }

    private suspend fun launchPerformBundle() {
        val bundle = signingNetwork.performBundlePrivate()
        // Runs only after polling has been cancelled, and emits the final success carrying the
        // performed bundle.
        state.value = Result.Success(SigningUpdate.BuntUpdate(bundle.toIkpBunt()))
    }

    private suspend fun launchSigningFlow() {
        val bundleResponse = signingNetwork.checkBundlePrivate()
        // If the task id is missing anywhere along this chain, polling is skipped and the error
        // branch below runs.
        bundleResponse.service?.vodb?.pcbw025?.taskId?.let { id ->
            val collector = currentCoroutineContext().job
            pollSigningUseCase.observeSigningStatus(id, 500L)
                .onEachSuccess { status ->
                    scope.launch {
                        when (status.scaStatus) {
                            SigningStatus.ScaStatus.FINALISED -> {
                                collector.cancel()
                                launchPerformBundle()
                            }

                            SigningStatus.ScaStatus.CANCELED -> {
                                collector.cancel()
                                state.value = Result.Error(SigningException.Cancelled, null)
                            }

                            SigningStatus.ScaStatus.FAILED -> {
                                collector.cancel()
                                state.value = Result.Error(SigningException.Failed(status.errorCode), null)
                            }

                            else -> {
                                // A message takes precedence over a block reason, and a status
                                // with neither leaves the state unchanged.
                                val message = status.message
                                if (message != null) {
                                    state.value = Result.Success(
                                        SigningUpdate.MessageUpdate(message),
                                    )
                                } else {
                                    val blockReason = status.blockReason
                                    if (blockReason != null) {
                                        state.value =
                                            Result.Success(SigningUpdate.BlockedUpdate(blockReason))
                                    }
                                }
                            }
                        }
                    }
                }
                .collect()
        } ?: run {
            // If the response has no error code, this reports -1, which SigningErrorHandler maps
            // to SigningFailed.
            state.value = Result.Error(
                SigningException.Failed(bundleResponse.sebException?.errorCode ?: -1),
                null,
            )
        }
    }

    sealed class SigningUpdate {
        class BuntUpdate(val bunt: IkpBunt) : SigningUpdate()
        /** Each text under the name the payments screen reads it by too: the block reason as its title, the message as its message. */
        class BlockedUpdate(val blockReason: String) : SigningUpdate() { val message: String get() = blockReason }
        class MessageUpdate(val message: String) : SigningUpdate() { val blockReason: String get() = message }
    }
}
