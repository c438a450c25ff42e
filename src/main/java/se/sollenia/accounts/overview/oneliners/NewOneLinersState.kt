/*
 * Immutable data class grouping the inputs for the one-liner entries; every field has a default,
 * so NewOneLinersState() is valid and changes are made through copy().
 */
package se.sollenia.accounts.overview.oneliners

import app.notification.PushDevicesRegistrationState
import ml.KycData
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.tink.TinkDevice

data class NewOneLinersState(
    val npsSurveyUrl: String = "",
    val accountsThatReachedGoal: List<P27Account> = listOf(),
    val kycData: KycData? = null,
    val tinkDevices: List<TinkDevice>? = null,
    val pushDevicesRegistrationState: PushDevicesRegistrationState? = null,
    val alroLiaUnreadCount: Int? = null,
    val showDigitalAgreementProcessOneLiner: Boolean = false,
)
