package se.sollenia.lib.domain.model.tink

import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas.api.tink.TinkAccount as TinkAccountData

/** An investment account at another bank (funds, shares), as the aggregator reads it. */
@Parcelize
data class ExternalInvestmentAccount(
    override val details: TinkAccountData,
    override val provider: TinkProvider,
    override val credential: TinkCredential,
) : ExternalAccount()
