/*
 * Extension functions that turn a connected provider's credential into UI decisions: whether a
 * refresh may be offered and which status text to show. canRefresh requires a refreshable
 * credential status and an active provider, and rejects a refresh if isUpdatedAfter finds an
 * update after a session start time or isRecentlyUpdated finds one inside a cooldown window;
 * shouldShowUpdate calls it with the current time taken from a lambda. getShortStatusText and
 * getStatusText map the same credential states to localized strings. All of these read
 * credential.updated as epoch milliseconds and treat null as zero.
 */
package se.sollenia.common.ui.extensions

import android.content.Context
import app.accountformat.FeatureController
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.model.mas.api.tink.TinkProviderAccessType
import se.sollenia.ungdom.R
import toggle.FeatureToggle

// Check if the credential was updated after the given time
fun ConnectedTinkProvider.isUpdatedAfter(
    instant: Long,
): Boolean {
    // A null update time counts as epoch zero, so a credential that was never updated is never
    // after a non-negative instant; the comparison is strict, so an update exactly at instant
    // returns false.
    return (credential.updated ?: 0L) > instant
}

// Check if the connection was refreshed too recently to be refreshed again
fun ConnectedTinkProvider.isRecentlyUpdated(
    featureToggle: FeatureController,
    now: Instant,
): Boolean = when (featureToggle.isEnabled()) {
    // The cooldown applies only while the toggle is disabled; when it is enabled the else branch
    // returns false, so no provider counts as recently updated.
    false -> {
        // A missing update time becomes the epoch, which puts the cooldown window far in the past
        // and gives false for any present-day now.
        val lastRefresh = Instant.ofEpochMilli(credential.updated ?: 0L)
        // The raw access type string must match exactly and case-sensitively; any other value,
        // including a differently cased one, maps to UNKNOWN.
        val accessType = when (provider.accessType) {
            "OPEN_BANKING" -> TinkProviderAccessType.OPEN_BANKING
            "OTHER" -> TinkProviderAccessType.OTHER
            else -> TinkProviderAccessType.UNKNOWN
        }
        // Providers of unknown access type get no cooldown and are never reported as recently
        // updated.
        when (accessType) {
            // Open banking connections wait ten minutes: with an update at 12:00:00 and now at
            // 12:09:59, 12:10:00 > now gives true; at exactly 12:10:00 the strict comparison gives
            // false.
            TinkProviderAccessType.OPEN_BANKING -> lastRefresh.plus(10L, ChronoUnit.MINUTES) > now
            // Other connections wait only five seconds, so an update at 12:00:00 blocks a refresh
            // until now reaches 12:00:05.
            TinkProviderAccessType.OTHER -> lastRefresh.plus(5L, ChronoUnit.SECONDS) > now
            else -> false
        }
    }

    else -> false
}


// Check if the connection can be refreshed
fun ConnectedTinkProvider.canRefresh(
    instant: Long,
    now: Instant,
    featureToggle: FeatureToggle,
): Boolean = credential.status.isRefreshable && !this.isUpdatedAfter(instant) && !isRecentlyUpdated(
    featureToggle,
    now
) && isActive

// Gets a short text  for the status of the connection
fun ConnectedTinkProvider.getShortStatusText(context: Context, now: Instant): String {
    // An inactive provider shows the disabled text whatever its credential status, because this
    // check runs before the status is read.
    return when {
        !isActive -> {
            context.getString(R.string.provider_temporarily_disabled)
        }

        else -> {
            // This when is an expression without an else, so it must cover every CredentialStatus
            // case; a new status subtype will not compile until it gets a branch here and in
            // getStatusText.
            when (credential.status) {
                // Only the Updated state shows a time, formatted relative to now; a null update
                // time is formatted as the epoch.
                CredentialStatus.Updated.Updated -> {
                    DateTimeUtils.formatRelative(
                        context,
                        Instant.ofEpochMilli(credential.updated ?: 0L),
                        now
                    )
                }

                CredentialStatus.Updating.Created -> {
                    context.getString(R.string.credential_status_short_created)
                }

                CredentialStatus.Updating.Initiating -> {
                    context.getString(R.string.credential_status_initiating_update)
                }

                CredentialStatus.Updated.Paused -> {
                    context.getString(R.string.credential_status_short_paused)
                }

                CredentialStatus.Updating.Updating -> {
                    context.getString(R.string.credential_status_updating)
                }

                CredentialStatus.Updating.Authenticating -> {
                    context.getString(R.string.credential_status_authenticating)
                }

                CredentialStatus.Updated.AwaitingSupplementalInformation -> {
                    context.getString(R.string.credential_status_awaiting_supplementary_information)
                }

                CredentialStatus.Updating.AwaitingBankIdAuthentication -> {
                    context.getString(R.string.credential_status_short_awaiting_mobile_bankid)
                }

                CredentialStatus.Updating.AwaitingThirdPartyAppAuthentication -> {
                    context.getString(R.string.credential_status_short_awaiting_third_party_app_authentication)
                }

                // SessionExpired sits under Updated but gets its own expiry text, not a relative
                // time.
                CredentialStatus.Updated.SessionExpired -> {
                    context.getString(R.string.credential_status_session_expired)
                }

                CredentialStatus.Error.Local.NetworkError -> {
                    context.getString(R.string.credential_status_short_network_error)
                }

                CredentialStatus.Error.Local.ServerError -> {
                    context.getString(R.string.credential_status_short_server_error)
                }

                CredentialStatus.Error.Remote.AuthenticationError -> {
                    context.getString(R.string.credential_status_short_authentication_error)
                }

                CredentialStatus.Error.Remote.DeletedCredential -> {
                    context.getString(R.string.credential_status_deleted)
                }

                CredentialStatus.Error.Remote.PermanentError -> {
                    context.getString(R.string.credential_status_short_permanent_error)
                }

                CredentialStatus.Error.Remote.TemporaryError -> {
                    context.getString(R.string.credential_status_short_temporary_error)
                }

                // UnknownError uses the generic unknown-status string, which getStatusText shares.
                CredentialStatus.Error.Remote.UnknownError -> {
                    context.getString(R.string.credential_status_unknown)
                }

            }
        }
    }
}

// Gets a text for the status of the connection
fun ConnectedTinkProvider.getStatusText(context: Context, now: Instant): String {
    // Follows the same decision order as getShortStatusText and differs only in the strings: long
    // variants for Created, Paused, the BankID and third-party app waits, and the network, server,
    // authentication, permanent and temporary errors.
    return when {
        !isActive -> {
            context.getString(R.string.provider_temporarily_disabled)
        }

        else -> {
            // Initiating, Updating, Authenticating, supplemental information, session expired,
            // deleted and unknown use the same resources as the short text, so changing one of
            // those strings changes both.
            when (credential.status) {
                CredentialStatus.Updated.Updated -> {
                    DateTimeUtils.formatRelative(
                        context,
                        Instant.ofEpochMilli(credential.updated ?: 0L),
                        now
                    )
                }

                CredentialStatus.Updating.Created -> {
                    context.getString(R.string.credential_status_created)
                }

                CredentialStatus.Updating.Initiating -> {
                    context.getString(R.string.credential_status_initiating_update)
                }

                CredentialStatus.Updated.Paused -> {
                    context.getString(R.string.credential_status_paused)
                }

                CredentialStatus.Updating.Updating -> {
                    context.getString(R.string.credential_status_updating)
                }

                CredentialStatus.Updating.Authenticating -> {
                    context.getString(R.string.credential_status_authenticating)
                }

                CredentialStatus.Updated.AwaitingSupplementalInformation -> {
                    context.getString(R.string.credential_status_awaiting_supplementary_information)
                }

                CredentialStatus.Updating.AwaitingBankIdAuthentication -> {
                    context.getString(R.string.credential_status_awaiting_mobile_bankid)
                }

                CredentialStatus.Updating.AwaitingThirdPartyAppAuthentication -> {
                    context.getString(R.string.credential_status_awaiting_third_party_app_authentication)
                }

                CredentialStatus.Updated.SessionExpired -> {
                    context.getString(R.string.credential_status_session_expired)
                }

                CredentialStatus.Error.Local.NetworkError -> {
                    context.getString(R.string.credential_status_network_error)
                }

                CredentialStatus.Error.Local.ServerError -> {
                    context.getString(R.string.credential_status_server_error)
                }

                CredentialStatus.Error.Remote.AuthenticationError -> {
                    context.getString(R.string.credential_status_authentication_error)
                }

                CredentialStatus.Error.Remote.DeletedCredential -> {
                    context.getString(R.string.credential_status_deleted)
                }

                CredentialStatus.Error.Remote.PermanentError -> {
                    context.getString(R.string.credential_status_permanent_error)
                }

                CredentialStatus.Error.Remote.TemporaryError -> {
                    context.getString(R.string.credential_status_temporary_error)
                }

                CredentialStatus.Error.Remote.UnknownError -> {
                    context.getString(R.string.credential_status_unknown)
                }
            }
        }
    }
}

/** Whether [provider]'s update card shows: it [canRefresh] for a session that started at [loginTimestamp]. */
fun shouldShowUpdate(loginTimestamp: Long, now: () -> Instant, provider: ConnectedTinkProvider, featureToggle: FeatureToggle) =
    provider.canRefresh(loginTimestamp, now(), featureToggle)
