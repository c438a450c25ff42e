/*
 * Exposes the web agreement sign status as an RxJava Single by running the status use case in a
 * coroutine on the main dispatcher.
 */
package se.sollenia.core.app.aggregation.agreement.mvp

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import se.sollenia.core.app.misc.webagreement.WebAgreementStatusView
import se.sollenia.lib.domain.model.result.unwrap
import se.sollenia.lib.domain.tink.GetWebAgreementSignStatusUseCase
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus

class AggregationAgreementWebPollModel(
    private val getWebAgreementSignStatusUseCase: GetWebAgreementSignStatusUseCase,
) : WebAgreementStatusView {
    override fun pollStatus(): Single<WebAgreementPollStatus> = rxSingle(Dispatchers.Main) {
        getWebAgreementSignStatusUseCase(true)
            .unwrap()
        ?: WebAgreementPollStatus.Error
    }
}
