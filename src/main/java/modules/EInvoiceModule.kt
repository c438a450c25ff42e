package modules

import androidx.fragment.app.Fragment
import einvoice.EInvoiceErrorHandler
import einvoice.EInvoiceResultHandler
import navigation.finishFlow
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.misc.webagreement.WebAgreementView
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus

/**
 * What answering the KYC questionnaire leads to (KycHandlerProvider/KycLimitsProvider), for the
 * questionnaire shown in [fragment]: a completed questionnaire closes the flow; one left
 * unfinished logs out, as the mandatory questionnaire's logout warning says; a failed answer is
 * shown on the questionnaire's screen.
 */
class EInvoiceModule(private val fragment: Fragment) {

    fun provideResultHandler() = EInvoiceResultHandler { status ->
        if (status == WebAgreementPollStatus.Complete) fragment.parentFragmentManager.finishFlow()
        else (fragment.requireActivity() as AbstractBankActivity).requestLogout()
    }

    fun provideErrorHandler() = EInvoiceErrorHandler { (fragment as WebAgreementView).showError(it) }
}
