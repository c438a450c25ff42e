package presentation

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus

/** One poll of a web agreement flow: how far it has come, and the error the poll met, if any. */
data class WebAgreementPollResult(val status: WebAgreementPollStatus, val error: MasError?)
