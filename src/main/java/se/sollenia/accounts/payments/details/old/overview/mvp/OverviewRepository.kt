/*
 * Implements OverviewModel by wrapping a session request in a Single: the response handler is
 * registered as a listener before the overview task is sent, so it is listening when the reply
 * comes.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp

import attest.AttestOverviewData
import se.sollenia.common.util.RxSchedulers
import se.sollenia.model.mas.adapter.MasAdapter

class OverviewRepository constructor(val masAdapter: MasAdapter): OverviewModel {

    override fun getOverviewSingle() = RxSchedulers.scheduleSingle<AttestOverviewData> { emitter ->
        masAdapter.addSessionListener(AttestOverviewResponseHandler(emitter))
        masAdapter.sendAttestOverviewTask()
    }
}
