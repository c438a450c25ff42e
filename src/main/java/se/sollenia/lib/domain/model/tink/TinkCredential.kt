package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user's connection to one provider. updated is the time of the last refresh in epoch millis;
 * agreementId changes with each new consent round, which tells a repeated state from a new one.
 */
@Parcelize
data class TinkCredential(
    val id: String,
    val providerName: String,
    val agreementId: Long,
    val status: CredentialStatus,
    val statusMessage: String?,
    val error: String?,
    val updated: Long?,
    val selected: Boolean,
    val autostartToken: String?,
    val thirdPartyAppAuthentication: ThirdPartyAppAuthenticationInfo?,
) : Parcelable {

    /** The provider's name as the credential holds it (the update sheet's row title). */
    val title: String get() = providerName

    /** [id] under the name the external savings screen matches credentials by. */
    val credentialId: String get() = id

    companion object {
        /**
         * A copy with another status, update time and selection; a set bit in mask keeps the
         * field at that position (status 3, updated 6, selected 7) as it is.
         */
        @JvmStatic
        fun copy(credential: TinkCredential, status: CredentialStatus, updated: Long, selected: Boolean, mask: Int): TinkCredential =
            credential.copy(
                status = if (mask and (1 shl 3) != 0) credential.status else status,
                updated = if (mask and (1 shl 6) != 0) credential.updated else updated,
                selected = if (mask and (1 shl 7) != 0) credential.selected else selected,
            )
    }
}
