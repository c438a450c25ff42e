package se.sollenia.lib.domain.model.tink

/**
 * Where a connection to an outside bank stands: being updated, updated (or waiting for the user),
 * or failed, here on the device (Local) or at the aggregator (Remote).
 */
sealed class CredentialStatus {

    /** A refresh may be started: not while one runs, and not for a deleted credential. */
    open val isRefreshable: Boolean
        get() = true

    sealed class Updating : CredentialStatus() {
        override val isRefreshable: Boolean
            get() = false

        object Created : CredentialStatus.Updating()
        object Initiating : CredentialStatus.Updating()
        object Authenticating : CredentialStatus.Updating()
        object AwaitingBankIdAuthentication : CredentialStatus.Updating()
        object AwaitingThirdPartyAppAuthentication : CredentialStatus.Updating()
        object Updating : CredentialStatus.Updating()
    }

    sealed class Updated : CredentialStatus() {
        object Updated : CredentialStatus.Updated()
        object AwaitingSupplementalInformation : CredentialStatus.Updated()
        object Paused : CredentialStatus.Updated()
        object SessionExpired : CredentialStatus.Updated()
    }

    sealed class Error : CredentialStatus() {
        sealed class Local : Error() {
            object NetworkError : CredentialStatus.Error.Local()
            object ServerError : CredentialStatus.Error.Local()
        }

        sealed class Remote : Error() {
            object AuthenticationError : CredentialStatus.Error.Remote()
            object TemporaryError : CredentialStatus.Error.Remote()
            object PermanentError : CredentialStatus.Error.Remote()
            object UnknownError : CredentialStatus.Error.Remote()
            object DeletedCredential : CredentialStatus.Error.Remote() {
                override val isRefreshable: Boolean
                    get() = false
            }
        }
    }
}
