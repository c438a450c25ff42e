package se.sollenia.corporate.basket.presentation

import androidx.lifecycle.ViewModel
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderFlowUseCase
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.accounts.SyncP27AccountsUseCase
import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase

/**
 * The view model OnboardingPresenterFactory case 5 constructs. Nothing builds case 5 yet, so it
 * holds only the constructor that case calls.
 */
class CorporateBasketViewModel internal constructor(
    private val paymentOrdersUseCase: PaymentOrdersUseCase,
    private val paymentOrderFlowUseCase: PaymentOrderFlowUseCase,
    private val syncP27AccountsUseCase: SyncP27AccountsUseCase,
    private val getP27AccountsUseCase: GetP27AccountsUseCase,
) : ViewModel()
