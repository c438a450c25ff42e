package z2

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.api.PersonInfo
import se.sollenia.model.mas2.api.SebId

/**
 * The answer to a fetch of a young person's SEB ids as the adapter hands it to its observer: the
 * ids and the person (null when the fetch failed) and the error, if any.
 */
class YouthsResult(
    val sebIds: List<SebId>?,
    val personInfo: PersonInfo?,
    val error: MasError?
)
