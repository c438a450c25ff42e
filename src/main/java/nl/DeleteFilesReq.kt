package nl

import se.sollenia.model.mas.adapter.task.MasFile

/** A client's request to delete payment files; the first file's type picks the service. */
class DeleteFilesReq(val files: List<MasFile>) : DialogContent()
