package se.sollenia.corporate.basket.presentation.order.details

import androidx.lifecycle.ViewModel
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderFlowUseCase
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderStatusUseCase
import se.sollenia.corporate.basket.domain.usecase.PollPaymentOrderCancellationStatusUseCase

/**
 * The view model AccountDetailsPresenterFactory case 4 constructs. Nothing builds case 4 yet, so it
 * holds only the constructor that case calls.
 */
class PaymentOrderDetailsViewModel(
    private val pollCancellationStatusUseCase: PollPaymentOrderCancellationStatusUseCase,
    private val paymentOrderFlowUseCase: PaymentOrderFlowUseCase,
    private val paymentOrderStatusUseCase: PaymentOrderStatusUseCase,
) : ViewModel()
