package request

import payload.BuntResult
import se.sollenia.model.mas.adapter.task.MasFile

/** A client's request to attest (sign) payment files; the first file's type picks the service. */
class AttestFilesReq(val files: List<MasFile>) : BuntResult()
