package common

import se.sollenia.model.mas.adapter.model.MasError

/**
 * A bankgiro transaction's information, as the transaction details screens are handed it: the
 * failure of its request, or the OCR and the bankgiro number paid to.
 */
class BgcInfo(val error: MasError? = null, val ocr: String? = null, val bankgiro: String? = null)
