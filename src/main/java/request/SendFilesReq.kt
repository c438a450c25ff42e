package request

import nl.Prompt
import se.sollenia.model.mas.adapter.task.MasFile

/** A client's request to send payment files to the bank; the first file's type picks the service. */
class SendFilesReq(val files: List<MasFile>) : Prompt()
