/*
 * Converts between the Tink network records and the domain records. Accounts and user profiles
 * convert both ways, while providers and credentials convert only to the domain. toAccount turns a
 * null exclusionType, or one matching no entry, into none, and a null shared into false.
 * credentialStatus maps status names one to one, and any name outside its list, including null,
 * becomes UnknownError. toCredential passes a null statusUpdated on as 0.
 */
package mappers

import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.network.api.tink.model.NetworkTinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType
import se.sollenia.network.api.tink.model.NetworkTinkAccount
import se.sollenia.network.api.tink.model.NetworkTinkProvider
import se.sollenia.network.api.tink.model.NetworkTinkUserProfile

// The aggregator's network records to the domain records that the Tink repository hands out, and back.

fun NetworkTinkAccount.toAccount(): TinkAccount = TinkAccount(
    id, name, type, credentialsId,
    exclusionType?.let { name -> TinkAccountExclusionType.values().firstOrNull { it.name == name } } ?: TinkAccountExclusionType.none, shared ?: false, accountNumber,
)

/**
 * exclusionType is written back as its enum name, the string toAccount matches on, so a known type
 * survives the round trip. An account read in as none goes back out as the name of none rather
 * than null.
 */
fun TinkAccount.toNetworkAccount(): NetworkTinkAccount = NetworkTinkAccount(id, name, type, providerId, exclusionType.name, shared, accountNumber)

/**
 * A provider with no images gets a null icon.
 */
fun NetworkTinkProvider.toProvider(): TinkProvider =
    TinkProvider(id, name, displayName, authenticationFlow, accessType, nonBlockingAisState, images?.icon, status)

/**
 * A missing notificationSettings stays null rather than becoming default flags.
 */
fun NetworkTinkUserProfile.toUserProfile(): TinkUserProfile =
    TinkUserProfile(
        locale,
        periodAdjustedDay,
        periodMode,
        notificationSettings?.let {
            // The four flags are copied by position, so both records must keep the same order.
            TinkUserProfile.NotificationSettings(it.einvoices, it.doubleCharge, it.largeExpense, it.lowBalance)
        },
    )

/**
 * cutOffDay and frequency fill the network record's second and third slots, the ones toUserProfile
 * reads as periodAdjustedDay and periodMode. This keeps the two conversions inverse by position.
 */
fun TinkUserProfile.toNetworkUserProfile(): NetworkTinkUserProfile =
    NetworkTinkUserProfile(
        locale,
        cutOffDay,
        frequency,
        notificationSettings?.let {
            // The same four flags go back in the order toUserProfile read them, so the settings
            // round-trip unchanged.
            NetworkTinkUserProfile.NotificationSettings(it.einvoices, it.doubleCharge, it.largeExpense, it.lowBalance)
        },
    )

/**
 * A credential with its status read from the aggregator's status name; it starts unselected. Its
 * agreementId is the time its status began, so the update screens act once on each new status.
 */
fun NetworkTinkCredential.toCredential(): TinkCredential =
    TinkCredential(id, providerName, statusUpdated ?: 0L, credentialStatus(status), statusPayload, null, updated, false, null, null)

/** The aggregator's status names (as MasConnectedProviderStatus lists them); an unknown one is UnknownError. */
fun credentialStatus(status: String?): CredentialStatus = when (status) {
    "CREATED" -> CredentialStatus.Updating.Created
    "INITIATING" -> CredentialStatus.Updating.Initiating
    "AUTHENTICATING" -> CredentialStatus.Updating.Authenticating
    "AWAITING_MOBILE_BANKID_AUTHENTICATION" -> CredentialStatus.Updating.AwaitingBankIdAuthentication
    "AWAITING_THIRD_PARTY_APP_AUTHENTICATION" -> CredentialStatus.Updating.AwaitingThirdPartyAppAuthentication
    "UPDATING" -> CredentialStatus.Updating.Updating
    "UPDATED" -> CredentialStatus.Updated.Updated
    "AWAITING_SUPPLEMENTAL_INFORMATION" -> CredentialStatus.Updated.AwaitingSupplementalInformation
    "PAUSED" -> CredentialStatus.Updated.Paused
    "SESSION_EXPIRED" -> CredentialStatus.Updated.SessionExpired
    "NETWORK_ERROR" -> CredentialStatus.Error.Local.NetworkError
    "SERVER_ERROR" -> CredentialStatus.Error.Local.ServerError
    "AUTHENTICATION_ERROR" -> CredentialStatus.Error.Remote.AuthenticationError
    "TEMPORARY_ERROR" -> CredentialStatus.Error.Remote.TemporaryError
    "PERMANENT_ERROR" -> CredentialStatus.Error.Remote.PermanentError
    "DELETED" -> CredentialStatus.Error.Remote.DeletedCredential
    else -> CredentialStatus.Error.Remote.UnknownError
}
