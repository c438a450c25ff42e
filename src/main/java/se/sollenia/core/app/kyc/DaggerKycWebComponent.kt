package se.sollenia.core.app.kyc

import app.di.AppComponent
import modules.EInvoiceModule
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsProvider
import se.sollenia.core.app.misc.webagreement.WebAgreementPresenter
import usecase.KycCompletedSetter

/**
 * The KYC questionnaire's graph, written by hand in place of Dagger's generated one (KycWebFragment
 * .onAttach): the agreement presenter (CreditCardDetailsProvider's kind 3) over the answer handlers
 * of the questionnaire's [EInvoiceModule] and the MAS KYC status poll (TransactionDetailsProvider's
 * kind 12), and the session's KYC-completed setter.
 */
class DaggerKycWebComponent private constructor(private val appComponent: AppComponent, private val kycComponent: EInvoiceModule) {

    fun inject(fragment: KycWebFragment) {
        val pollModel = TransactionDetailsProvider(MasAdapterProvider(appComponent), 12)
        fragment.presenter = CreditCardDetailsProvider.create(KycHandlerProvider(kycComponent), KycLimitsProvider(kycComponent), pollModel).get() as WebAgreementPresenter
        fragment.setKycCompleted = KycCompletedSetter(appComponent.sessionRepository())
    }

    class Builder {
        private var appComponent: AppComponent? = null
        private var kycComponent: EInvoiceModule? = null

        fun appComponent(component: AppComponent) = apply { appComponent = component }

        fun kycComponent(component: EInvoiceModule) = apply { kycComponent = component }

        fun build() = DaggerKycWebComponent(appComponent!!, kycComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
