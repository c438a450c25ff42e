package se.sollenia.lib.domain.model.tink

import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas.api.tink.TinkAccount as TinkAccountData

/** A loan at another bank, as the aggregator reads it: its account and, once read, the loan's own terms. */
@Parcelize
data class ExternalLoanAccount(
    override val details: TinkAccountData,
    override val provider: TinkProvider,
    override val credential: TinkCredential,
    val loan: TinkLoan?,
) : ExternalAccount()
