package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a connection to an outside bank stands: being updated, updated (or waiting for the user),
 * or failed, here on the device (Local) or at the aggregator (Remote).
 */
sealed class CredentialStatus : Parcelable {

    /** A refresh may be started: not while one runs, and not for a deleted credential. */
    open val isRefreshable: Boolean
        get() = true

    sealed class Updating : CredentialStatus() {
        override val isRefreshable: Boolean
            get() = false

        @Parcelize

        object Created : CredentialStatus.Updating()
        @Parcelize
        object Initiating : CredentialStatus.Updating()
        @Parcelize
        object Authenticating : CredentialStatus.Updating()
        @Parcelize
        object AwaitingBankIdAuthentication : CredentialStatus.Updating()
        @Parcelize
        object AwaitingThirdPartyAppAuthentication : CredentialStatus.Updating()
        @Parcelize
        object Updating : CredentialStatus.Updating()
    }

    sealed class Updated : CredentialStatus() {
        @Parcelize
        object Updated : CredentialStatus.Updated()
        @Parcelize
        object AwaitingSupplementalInformation : CredentialStatus.Updated()
        @Parcelize
        object Paused : CredentialStatus.Updated()
        @Parcelize
        object SessionExpired : CredentialStatus.Updated()
    }

    sealed class Error : CredentialStatus() {
        sealed class Local : Error() {
            @Parcelize
            object NetworkError : CredentialStatus.Error.Local()
            @Parcelize
            object ServerError : CredentialStatus.Error.Local()
        }

        sealed class Remote : Error() {
            @Parcelize
            object AuthenticationError : CredentialStatus.Error.Remote()
            @Parcelize
            object TemporaryError : CredentialStatus.Error.Remote()
            @Parcelize
            object PermanentError : CredentialStatus.Error.Remote()
            @Parcelize
            object UnknownError : CredentialStatus.Error.Remote()
            @Parcelize
            object DeletedCredential : CredentialStatus.Error.Remote() {
                override val isRefreshable: Boolean
                    get() = false
            }
        }
    }
}
