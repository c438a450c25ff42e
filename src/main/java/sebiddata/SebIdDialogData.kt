package sebiddata

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.api.PersonInfo
import se.sollenia.model.mas2.api.SebId

/**
 * What a youth SEB id request's view gets for a fetch: the person and the ids, or the error that
 * came instead; kind tells the view which answer it is.
 */
class SebIdDialogData(val personInfo: PersonInfo?, val ids: List<SebId>?, val error: MasError?, val kind: Int)
