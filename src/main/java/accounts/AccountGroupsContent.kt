package accounts

import se.sollenia.lib.domain.model.accounts.AccountGroup
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.personalisedcontent.model.PersonalisedContent

/**
 * What the P27 overview draws: its account groups, whether some accounts could not be loaded
 * ([isPartial]), the connected banks and the personalised content shown when there are no accounts.
 */
data class AccountGroupsContent(
    val accountGroups: List<AccountGroup>,
    val isPartial: Boolean = false,
    val connectedProviders: List<ConnectedTinkProvider> = emptyList(),
    val personalisedContent: PersonalisedContent? = null,
)
