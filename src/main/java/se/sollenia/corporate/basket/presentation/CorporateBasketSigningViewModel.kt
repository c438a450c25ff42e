package se.sollenia.corporate.basket.presentation

import androidx.lifecycle.ViewModel
import se.sollenia.corporate.basket.domain.usecase.CorporateBasketUseCase
import se.sollenia.lib.domain.accounts.AccountUpdatesUseCase
import se.sollenia.lib.domain.accounts.GetAccountsUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase

/**
 * The view model PaymentsModelFactory kind 3 constructs. Nothing builds kind 3 yet, so it holds only
 * the constructor that kind calls.
 */
class CorporateBasketSigningViewModel(
    private val corporateBasketUseCase: CorporateBasketUseCase,
    private val pollSigningUseCase: PollSigningUseCase,
    private val getAccountsUseCase: GetAccountsUseCase,
    private val getAllFutureEventsUseCase: GetAllFutureEventsUseCase,
    private val accountUpdatesUseCase: AccountUpdatesUseCase,
    private val paymentOrdersUseCase: PaymentOrdersUseCase,
) : ViewModel()
