package cards

import se.sollenia.model.mas.adapter.model.CardCommand
import se.sollenia.model.mas.adapter.model.CardProductComponent

/**
 * Whether the card command needs a BankID login. The service's command carries no such flag and
 * nothing sets one, so none does: the settings list shows no BankID notice.
 */
fun CardCommand.requiresBankId(): Boolean = false

/** As [CardCommand.requiresBankId], for a product component: none carries the flag. */
fun CardProductComponent.requiresBankId(): Boolean = false
