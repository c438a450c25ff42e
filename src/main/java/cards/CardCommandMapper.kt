package cards

import se.sollenia.model.mas.adapter.account.CardCommandType

/** The name a card command's web screen is tracked under (null for an unknown command: nothing tracked). */
object CardCommandMapper {
    fun map(type: CardCommandType): String? =
        if (type == CardCommandType.Unknown) null else "card-services-${type.name.lowercase()}"
}
