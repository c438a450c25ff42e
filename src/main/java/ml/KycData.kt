package ml

import se.sollenia.model.mas.adapter.model.KycQuestionnaireState

/** The customer's know-your-customer state: whether the questionnaire is still to be answered. */
data class KycData(val questionnaireState: KycQuestionnaireState = KycQuestionnaireState.None)
