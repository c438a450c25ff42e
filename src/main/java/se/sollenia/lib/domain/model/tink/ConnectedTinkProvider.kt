package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** A provider together with the user's credential for it; the migration sheet takes it as an argument. */
@Parcelize
data class ConnectedTinkProvider(
    val provider: TinkProvider,
    val credential: TinkCredential,
) : Parcelable {
    /** The aggregator can currently serve the provider: it names no status other than ENABLED. */
    val isActive: Boolean
        get() = provider.status == null || provider.status == "ENABLED"

    /** The bank lists' names for [credential] and [isActive]. */
    val credentials: TinkCredential get() = credential
    val isEnabled: Boolean get() = isActive
    @JvmName("isEnabledNow") fun isEnabled(): Boolean = isActive

    /** No refresh is running any more: the credential is updated, waits for the user, or failed. */
    fun isFinished(): Boolean = credential.status !is CredentialStatus.Updating

    /** [isFinished] and the provider's picture under the names the migration sheet reads. */
    val isIdle: Boolean get() = isFinished()
    val iconUrl: String? get() = provider.imageUrl

    fun isUpdated(): Boolean = credential.status is CredentialStatus.Updated.Updated

    /** [isFinished], [isActive] and the picture under the names the update sheet reads. */
    fun isComplete(): Boolean = isFinished()
    val isUpToDate: Boolean get() = isFinished()
    val isAvailable: Boolean get() = isActive
    @JvmName("iconUrlOf") fun getIconUrl(): String? = iconUrl

    /** The last refresh in the device's zone; a credential never refreshed gives the epoch. */
    fun lastUpdated(): ZonedDateTime = Instant.ofEpochMilli(credential.updated ?: 0L).atZone(ZoneId.systemDefault())
}
