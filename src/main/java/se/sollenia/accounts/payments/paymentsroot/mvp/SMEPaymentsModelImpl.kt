/*
 * Builds the state stream for an SME payments screen and starts refreshes of its data sources,
 * based on engineering preference switches. observeStates picks one of three sources: a forced
 * error for testing, a combination of future events, bunt count and payment orders, or a
 * combination of repository payments and bunt count. Each source is collapsed into one OtpResult
 * that wraps a SmePaymentsResponse. Lifecycle hooks start fetches and attach or detach the
 * repository's listeners on its masAdapter. observeScope reloads data when the active company
 * changes and keeps the last company seen in currentRole.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ml.CompanyInfo
import messages.InlineMessageContent
import features.FeatureFlags
import usecase.GetRoleUseCase
import support.lazy.LazyRepository
import result.OtpResult
import result.dataOrNull
import result.errorOrNull
import vl.RoleState
import se.sollenia.accounts.payments.repository.PaymentsRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.model.paymentsorders.PaymentsOrders
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.getExceptionOrNull
import se.sollenia.lib.domain.model.result.isError
import se.sollenia.lib.domain.model.result.isLoading
import se.sollenia.lib.domain.model.result.isSuccess
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase

class SMEPaymentsModelImpl(
    paymentsRepositoryWrapper: LazyRepository<PaymentsRepository>,
    private val engineeringPreferences: EngineeringPreferences,
    private val getAllFutureEventsUseCase: GetAllFutureEventsUseCase,
    private val getRoleUseCase: GetRoleUseCase,
    private val getInfoMessagesUseCase: FeatureFlags,
    private val paymentsOrdersUseCase: PaymentOrdersUseCase
) : PrivatePaymentsPresenterBase {

    /**
     * The wrapper's get() runs once, during construction, and every method below uses that same
     * repository reference.
     */
    private val paymentsRepository = paymentsRepositoryWrapper.get()
    /**
     * Holds the last company info from an Active or Pending role state. observeScope compares
     * against it to decide on a reload, and it stays null until the first such state arrives.
     */
    private var currentRole: CompanyInfo? = null

    /**
     * Fetches the enabled sources again with forceRefresh false. Payment orders need both the
     * orders flag and the BFF flag, the same pair checked throughout this class.
     */
    override fun clear() {
        if (engineeringPreferences.isCombinedPaymentsHistoryEnabled()) {
            getAllFutureEventsUseCase.fetchFutureEvents(false)
        }

        if (engineeringPreferences.isPaymentOrdersEnabled() && engineeringPreferences.isPaymentOrdersBffEnabled()) {
            paymentsOrdersUseCase.fetchPaymentOrders(false)
        }
    }

    override fun observeStates(scope: CoroutineScope, forceRefresh: Boolean): StateFlow<OtpResult<SmePaymentsResponse>?> {
        // In the testing path the StateFlow starts as Loading, then holds the single Error with a
        // bare Exception once the eager collection in scope runs.
        return if (engineeringPreferences.isPaymentAPIExceptionTestingEnabled) {
            flowOf<OtpResult<SmePaymentsResponse>>(OtpResult.Error(Exception(), null))
                .stateIn(scope, SharingStarted.Eagerly, OtpResult.Loading())
        } else if (engineeringPreferences.isCombinedPaymentsHistoryEnabled()) {
            // Fetch future events data
            getAllFutureEventsUseCase.fetchFutureEvents(forceRefresh)
            // Fetch payment orders data
            if (engineeringPreferences.isPaymentOrdersEnabled() && engineeringPreferences.isPaymentOrdersBffEnabled()) {
                // Fetches are started before combine is built, so the use case flows it reads
                // carry the requested data. The combined flow itself only observes.
                paymentsOrdersUseCase.fetchPaymentOrders(forceRefresh)
            }
            // combine emits only after each of the three flows has emitted at least once. Until
            // then the StateFlow keeps its initial Loading.
            combine(
                getAllFutureEventsUseCase.futureEvents,
                paymentsRepository.observePaymentBuntCount,
                getPaymentOrdersFlow()
            ) { upcomingEvents, bunt, paymentOrders ->
                    when {
                        // Loading wins over failure. If bunt is Error while future events are
                        // still loading, the result is Loading, carrying bunt's error and the
                        // partial data so far.
                        bunt is OtpResult.Loading || upcomingEvents.isLoading() || paymentOrders.isLoading() -> {
                            OtpResult.Loading<SmePaymentsResponse>(
                                error = bunt.errorOrNull() ?: upcomingEvents.getExceptionOrNull(),
                                data = SmePaymentsResponse(
                                    buntWrapper = BuntWrapper(bunt.dataOrNull(), bunt is OtpResult.Error),
                                    upcomingTransactionsWrapper = null,
                                    futureEventsWrapper = upcomingEvents.futureEventsWrapper(),
                                    paymentsOrderWrapper = PaymentsOrderWrapper(paymentOrders.dataOrNull(), paymentOrders.isError())
                                )
                            )
                        }
                        // Reached only when nothing is loading. If neither bunt nor future events
                        // yields an exception, for example when only payment orders failed, the
                        // error becomes an IllegalStateException.
                        bunt is OtpResult.Error || upcomingEvents.isError() || paymentOrders.isError() -> {
                            OtpResult.Error<SmePaymentsResponse>(
                                error = bunt.errorOrNull() ?: upcomingEvents.getExceptionOrNull() ?: IllegalStateException(),
                                data = SmePaymentsResponse(
                                    buntWrapper = BuntWrapper(bunt.dataOrNull(), bunt is OtpResult.Error),
                                    upcomingTransactionsWrapper = null,
                                    futureEventsWrapper = upcomingEvents.futureEventsWrapper(),
                                    paymentsOrderWrapper = PaymentsOrderWrapper(paymentOrders.dataOrNull(), paymentOrders.isError())
                                )
                            )
                        }
                        // Success needs all three sources to succeed. upcomingTransactionsWrapper
                        // is null throughout this branch because payments here come from future
                        // events. Any other mix falls to Idle.
                        bunt is OtpResult.Success && upcomingEvents.isSuccess() && paymentOrders.isSuccess() -> {
                            OtpResult.Success(SmePaymentsResponse(
                                buntWrapper = BuntWrapper(bunt.data, false),
                                upcomingTransactionsWrapper = null,
                                futureEventsWrapper = upcomingEvents.futureEventsWrapper(),
                                paymentsOrderWrapper = PaymentsOrderWrapper(paymentOrders.dataOrNull(), paymentOrders.isError())
                            ))
                        }
                        else -> OtpResult.Idle
                    }
            }.stateIn(scope, SharingStarted.Eagerly, OtpResult.Loading())
        } else {
            // Used when combined payments history is off. Payment orders and future events play no
            // part in this path.
            getMasPaymentsFlow(scope, forceRefresh)
        }
    }

    /**
     * Uses the same precedence as the combined path: Loading first, then Error, then Success,
     * otherwise Idle. Only the repository's two flows take part, so both event and order wrappers
     * stay null.
     */
    private fun getMasPaymentsFlow(scope: CoroutineScope, forceRefresh: Boolean): StateFlow<OtpResult<SmePaymentsResponse>> {
        return combine(
            paymentsRepository.observePayments(scope, forceRefresh),
            paymentsRepository.observePaymentBuntCount
        ) { payments, bunt ->
                when {
                    payments is OtpResult.Loading || bunt is OtpResult.Loading -> {
                        // The payments error is preferred over the bunt error, and either may be
                        // null while loading.
                        OtpResult.Loading<SmePaymentsResponse>(
                            error = payments.errorOrNull() ?: bunt.errorOrNull(),
                            data = SmePaymentsResponse(
                                buntWrapper = BuntWrapper(bunt.dataOrNull(), bunt is OtpResult.Error),
                                upcomingTransactionsWrapper = UpcomingTransactionsWrapper(payments.dataOrNull(), payments is OtpResult.Error),
                                futureEventsWrapper = null,
                                paymentsOrderWrapper = null
                            )
                        )
                    }
                    payments is OtpResult.Error || bunt is OtpResult.Error -> {
                        OtpResult.Error<SmePaymentsResponse>(
                            error = payments.errorOrNull() ?: bunt.errorOrNull() ?: Exception(),
                            data = SmePaymentsResponse(
                                buntWrapper = BuntWrapper(bunt.dataOrNull(), bunt is OtpResult.Error),
                                upcomingTransactionsWrapper = UpcomingTransactionsWrapper(payments.dataOrNull(), payments is OtpResult.Error),
                                futureEventsWrapper = null,
                                paymentsOrderWrapper = null
                            )
                        )
                    }
                    payments is OtpResult.Success && bunt is OtpResult.Success -> {
                        OtpResult.Success(SmePaymentsResponse(
                            buntWrapper = BuntWrapper(bunt.data, false),
                            upcomingTransactionsWrapper = UpcomingTransactionsWrapper(payments.data, false),
                            futureEventsWrapper = null,
                            paymentsOrderWrapper = null
                        ))
                    }
                    else -> OtpResult.Idle
                }
        }.stateIn(scope, SharingStarted.Eagerly, OtpResult.Loading())
    }

    /**
     * When orders are disabled, a single empty Success is emitted instead. This lets the three-way
     * combine in observeStates emit without waiting, and keeps it from reporting loading or error
     * for orders.
     */
    private fun getPaymentOrdersFlow(): Flow<Result<PaymentsOrders>> {
        return if (engineeringPreferences.isPaymentOrdersBffEnabled() && engineeringPreferences.isPaymentOrdersEnabled()) {
            paymentsOrdersUseCase.paymentOrders
        } else {
            flowOf(Result.Success(PaymentsOrders(emptyList())))
        }
    }

    /**
     * Cancelling signing only asks the repository to refresh payments.
     */
    override fun cancelSigning() {
        paymentsRepository.refreshPayments()
    }

    /**
     * Returns null when getInfoMessages gives no messages.
     */
    override suspend fun fetchPaymentsInfoMessage(): InlineMessageContent? {
        return getInfoMessagesUseCase.getInfoMessages()?.paymentsMessage
    }

    /**
     * The collector lives as long as the given scope, and each call launches one more collector.
     */
    override fun observeScope(scope: CoroutineScope) {
        scope.launch {
            getRoleUseCase().collect { companyState ->
                when(companyState) {
                    is RoleState.Active -> {
                        // Reload the data when another company has been selected
                        if (companyState.info != currentRole) {
                            if (engineeringPreferences.isCombinedPaymentsHistoryEnabled()) {
                                getAllFutureEventsUseCase.fetchFutureEvents(true)
                            }

                            if (engineeringPreferences.isPaymentOrdersEnabled() && engineeringPreferences.isPaymentOrdersBffEnabled()) {
                                paymentsOrdersUseCase.fetchPaymentOrders(true)
                            }

                            paymentsRepository.refreshPayments()
                        }
                        // Updated after the comparison, so the first Active state after null
                        // always reloads.
                        currentRole = companyState.info
                    }

                    is RoleState.Pending -> {
                        // Pending also records the company. So Pending with company X followed by
                        // Active with X causes no reload, while Active with a different company
                        // does.
                        currentRole = companyState.info
                    }

                    RoleState.None -> {}
                    // None, Failed and null leave currentRole unchanged and start no fetch.
                    RoleState.Failed, null -> {}
                }
            }
        }
    }

    /**
     * Forces a future events fetch in combined mode, otherwise fetches repository payments.
     * Payment orders are not fetched here.
     */
    override fun onStart() {
        if (engineeringPreferences.isCombinedPaymentsHistoryEnabled()) {
            getAllFutureEventsUseCase.fetchFutureEvents(true)
        } else {
            paymentsRepository.fetchPayments()
        }
    }

    /**
     * Attaches both repository listeners to the adapter. onDestroy removes the same two listener
     * instances.
     */
    override fun onResume() {
        val masAdapter = paymentsRepository.masAdapter
        masAdapter.addLoginListener(paymentsRepository.paymentsListener)
        masAdapter.addLoginListener(paymentsRepository.buntCountListener)
    }

    /**
     * Leaving the screen forces a payment orders refresh when both order flags are on.
     */
    override fun onPause() {
        if (engineeringPreferences.isPaymentOrdersEnabled() && engineeringPreferences.isPaymentOrdersBffEnabled()) {
            paymentsOrdersUseCase.fetchPaymentOrders(true)
        }
    }

    /**
     * Removes both listeners added in onResume, then marks the repository inactive.
     */
    override fun onDestroy() {
        val paymentsListener = paymentsRepository.paymentsListener
        val masAdapter = paymentsRepository.masAdapter
        masAdapter.removeLoginListener(paymentsListener)
        masAdapter.removeLoginListener(paymentsRepository.buntCountListener)
        paymentsRepository.isActive = false
    }
}
