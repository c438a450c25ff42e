package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A bank as the user picks it: the providers the aggregator offers for it (one bank may offer
 * several, such as personal and business log-ins) and those of them the user has connected.
 * The provider settings screen takes it as an extra.
 */
@Parcelize
data class FinancialInstitution(
    val id: String,
    val name: String,
    val providers: List<TinkProvider>,
    val connectedProviders: List<ConnectedTinkProvider> = emptyList(),
) : Parcelable
