package mappers

import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.network.api.tink.model.NetworkTinkAccount
import se.sollenia.network.api.tink.model.NetworkTinkProvider
import se.sollenia.network.api.tink.model.NetworkTinkUserProfile

// The aggregator's network records to the domain records that the Tink repository hands out, and back.

fun NetworkTinkAccount.toAccount(): TinkAccount = TinkAccount(id, name, type, credentialsId)

fun TinkAccount.toNetworkAccount(): NetworkTinkAccount = NetworkTinkAccount(id, name, type, providerId)

fun NetworkTinkProvider.toProvider(): TinkProvider =
    TinkProvider(id, name, displayName, authenticationFlow, accessType, nonBlockingAisState, images?.icon, status)

fun NetworkTinkUserProfile.toUserProfile(): TinkUserProfile =
    TinkUserProfile(
        locale,
        periodAdjustedDay,
        periodMode,
        notificationSettings?.let {
            TinkUserProfile.NotificationSettings(it.einvoices, it.doubleCharge, it.largeExpense, it.lowBalance)
        },
    )

fun TinkUserProfile.toNetworkUserProfile(): NetworkTinkUserProfile =
    NetworkTinkUserProfile(
        locale,
        cutOffDay,
        frequency,
        notificationSettings?.let {
            NetworkTinkUserProfile.NotificationSettings(it.einvoices, it.doubleCharge, it.largeExpense, it.lowBalance)
        },
    )
