package se.sollenia.accounts

import se.sollenia.model.mas.adapter.account.IkpSekAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import timber.log.Timber

/**
 * Matches the SEB (MAS) account against an account ID string.
 *
 * @param aliasId Can be a Tink account ID, a card account ID or an IKP SEK account number.
 */
fun matchesAccountId(aliasId: String, account: SebAccount): Boolean {
    // A non-numeric ID is logged and becomes null, so the card check cannot match it.
    val aliasIdNumber = try {
        aliasId.toLong()
    } catch (nfe: NumberFormatException) {
        Timber.w(nfe, "Account ID cannot be cast to a long")
        null
    }

    // The Tink ID is compared as a string.
    val matchesTinkAccountId = account.tinkAccount?.id == aliasId

    val matchesCardAccountId = account is MasCreditCardAccount
           && aliasIdNumber != null
           && account.pcbw3211.accountId == aliasIdNumber

    val matchesIkpAccountNumber = account is IkpSekAccount && account.cards.any { it.pcbw3212.accountId == aliasIdNumber }

    // Any one of the three matches is enough.
    return matchesTinkAccountId || matchesCardAccountId || matchesIkpAccountNumber
}
