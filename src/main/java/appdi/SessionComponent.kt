package appdi

import analytics.SessionSource
import app.accounts.di.AccountUseCases
import app.payments.PaymentUseCases
import cards.CardUseCases
import domain.DomainComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import login.LoginState
import se.sollenia.lib.domain.tink.BackgroundSyncManager
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsManager
import signing.SigningUseCases

/**
 * The graph of one login session: the application builds it from its graph and drops it at
 * logout. Each call hands out a new set of the session's use cases.
 */
interface SessionComponent {
    fun accountUseCases(): AccountUseCases
    fun paymentUseCases(): PaymentUseCases
    fun domainUseCases(): DomainComponent
    fun signingUseCases(): SigningUseCases = paymentUseCases()
    fun cardUseCases(): CardUseCases = accountUseCases()

    /** The app's session store, whose lock states tell the login. */
    fun sessionStore(): SessionSource

    /** The login states as the tab screens follow them, from the session store's lock states. */
    fun loginStates(): Flow<LoginState> = sessionStore().sessionState().mapNotNull { LoginState.of(it) }

    /** The session's Tink credentials updater, which the session collector starts at login and stops at logout. */
    fun updateTinkCredentialsManager(): UpdateTinkCredentialsManager

    /** The session's background sync of the connected banks, started at login where the engineering setting allows it. */
    fun backgroundSyncManager(): BackgroundSyncManager = BackgroundSyncManager.of(this)

    /** The session's caches, one under each name; emptied at logout. */
    fun accountsCache(): SessionCache = SessionCache.of(this, "accounts")
    fun cardsCache(): SessionCache = SessionCache.of(this, "cards")
    fun paymentsCache(): SessionCache = SessionCache.of(this, "payments")
    fun transfersCache(): SessionCache = SessionCache.of(this, "transfers")
    fun savingsCache(): SessionCache = SessionCache.of(this, "savings")
    fun loansCache(): SessionCache = SessionCache.of(this, "loans")
    fun fundsCache(): SessionCache = SessionCache.of(this, "funds")
    fun pensionsCache(): SessionCache = SessionCache.of(this, "pensions")
    fun insurancesCache(): SessionCache = SessionCache.of(this, "insurances")
    fun messagesCache(): SessionCache = SessionCache.of(this, "messages")
    fun documentsCache(): SessionCache = SessionCache.of(this, "documents")
    fun contactsCache(): SessionCache = SessionCache.of(this, "contacts")
    fun profileCache(): SessionCache = SessionCache.of(this, "profile")
    fun notificationsCache(): SessionCache = SessionCache.of(this, "notifications")
    fun offersCache(): SessionCache = SessionCache.of(this, "offers")
    fun tinkCache(): SessionCache = SessionCache.of(this, "tink")
}
