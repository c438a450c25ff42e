package appdi

import app.accounts.di.AccountUseCases
import app.payments.PaymentUseCases
import domain.DomainComponent

/**
 * The graph of one login session: the application builds it from its graph and drops it at
 * logout. Each call hands out a new set of the session's use cases.
 */
interface SessionComponent {
    fun accountUseCases(): AccountUseCases
    fun paymentUseCases(): PaymentUseCases
    fun domainUseCases(): DomainComponent
}
