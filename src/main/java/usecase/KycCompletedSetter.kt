package usecase

import analytics.SessionSource

/** Records that the customer has answered the KYC questionnaire. */
class KycCompletedSetter(private val repository: SessionSource) {
    operator fun invoke() = repository.setKycQuestionnaireCompleted()
}
