package se.sollenia.core.app.aggregation.agreement

import app.di.AppComponent
import domain.DomainComponent
import einvoice.EInvoiceErrorHandler
import einvoice.EInvoiceResultHandler
import se.sollenia.core.app.aggregation.agreement.mvp.AggregationAgreementWebPollModel
import se.sollenia.core.app.misc.webagreement.WebAgreementSignPresenter
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus

/**
 * The aggregation agreement screen's graph, written by hand in place of Dagger's generated one: the
 * agreement presenter over the aggregator's sign status; an answered agreement's status and errors
 * go back to the screen (complete shows the result, an error the error dialog).
 */
internal class DaggerAggregationAgreementComponent private constructor(private val domainComponent: DomainComponent) {
    fun inject(fragment: AggregationAgreementWebFragment) {
        fragment.presenter = WebAgreementSignPresenter(
            EInvoiceResultHandler { if (it == WebAgreementPollStatus.Complete) fragment.showContent() },
            EInvoiceErrorHandler { fragment.showError(it) },
            AggregationAgreementWebPollModel(domainComponent.getWebAgreementSignStatusUseCase()),
        )
    }

    class Builder {
        private var domainComponent: DomainComponent? = null

        fun appComponent(component: AppComponent) = this

        fun domainComponent(component: DomainComponent) = apply { domainComponent = component }

        fun build() = DaggerAggregationAgreementComponent(domainComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
