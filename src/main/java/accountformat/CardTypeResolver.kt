package accountformat

import se.sollenia.model.mas.adapter.account.MasCardType

/**
 * Maps a card record's type code to its [MasCardType]. The code is the type's name (case is
 * ignored); a code that names no type, or none, is [MasCardType.Invalid].
 */
object CardTypeResolver {
    @JvmStatic
    fun resolve(code: String?): MasCardType =
        MasCardType.values().firstOrNull { it.name.equals(code?.trim(), ignoreCase = true) } ?: MasCardType.Invalid
}
