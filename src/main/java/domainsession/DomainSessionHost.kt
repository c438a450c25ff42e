package domainsession

import app.insights.AccountDetailsRepository
import app.insights.EInvoiceErrorHandler
import app.insights.EInvoiceResultHandler
import app.insights.InsightsRepository
import app.insights.SimilarTransactionsRepository
import component.TinkComponent

/** The application as it hands out its notification component and the session's domain component. */
interface DomainSessionHost {
    val componentNotification: TinkComponent

    fun provideDomainSessionComponent(): DomainSessionComponent
}

/** The session's insight and e-invoice handlers; FeatureModuleProvider builds each anew on each call. */
interface DomainSessionComponent {
    fun eInvoiceResultHandler(): EInvoiceResultHandler

    fun similarTransactionsRepository(): SimilarTransactionsRepository

    fun eInvoiceErrorHandler(): EInvoiceErrorHandler

    fun accountDetailsRepository(): AccountDetailsRepository

    fun insightsRepository(): InsightsRepository
}
