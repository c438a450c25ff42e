package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A bank that can be connected through the aggregator. The flow and access type come as the
 * aggregator's raw names (REDIRECT, DECOUPLED, EMBEDDED; OPEN_BANKING, OTHER;
 * status ENABLED, TEMPORARY_DISABLED, DISABLED).
 */
@Parcelize
data class TinkProvider(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val displayName: String,
    @JvmField val authenticationFlow: String?,
    @JvmField val accessType: String?,
    @JvmField val nonBlockingAisState: String?,
    @JvmField val imageUrl: String?,
    @JvmField val status: String?,
) : Parcelable {
    /** The bank the provider belongs to: providers are grouped into institutions by display name. */
    val financialInstitution: String get() = displayName

    /** The aggregator's name of the provider ([name]), as the external loan's details screen matches them. */
    val providerName: String get() = name
}
