package events

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.OtpStatusData

/**
 * The outcome of a one-time-code or BankID step as the login view gets it: the error, if any, and
 * the personal number, password, customer type and OTP status of the attempt, in the order
 * AbstractOtpPresenter.showOtpError hands them.
 */
class AlertEvent(
    @JvmField val error: MasError?,
    @JvmField val personalNumber: String?,
    @JvmField val password: String?,
    @JvmField val targetCustType: String?,
    @JvmField val extra: OtpStatusData?,
)
