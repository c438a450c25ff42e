package se.sollenia.model.mas2.api

import se.sollenia.model.mas.adapter.task.MasIsoFile

/**
 * The company's ISO 20022 payment files, each with the list (send, waiting for attest, add) it
 * belongs in.
 */
class GetIsoFilesRspD(val isoFiles: List<MasIsoFile> = emptyList()) {
    override fun toString(): String = "{ isoFiles: ${isoFiles.size} }"
}
