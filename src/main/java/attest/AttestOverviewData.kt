package attest

import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileListType
import se.sollenia.model.mas.adapter.task.MasFileRegistrar
import se.sollenia.model.mas.adapter.task.MasIsoFileRegistrar
import se.sollenia.model.mas2.api.GetIsoFilesRspD

/**
 * A company's attest overview as the bunt adapter builds it from three answers: the registrars
 * whose payment assignments wait for attest, the registrars of payment files waiting for attest,
 * and the registrars of ISO 20022 files waiting for attest.
 */
class AttestOverviewData {
    @JvmField val taskRegistrars = ArrayList<IkfRegistrar>()
    @JvmField val fileRegistrars = ArrayList<MasFileRegistrar>()
    @JvmField val isoFileRegistrars = ArrayList<MasIsoFileRegistrar>()

    /** False when the file registrar answer said there are no files (result code 2000). */
    var expectsFiles = false

    /** False when the backend answered that the user may not attest assignments (PCB0535). */
    var attestRegistrarsAvailable = true

    /** The task and payment file registrars, as the overview's answer handler names them. */
    val ikfRegistrars get() = taskRegistrars
    val masFileRegistrars get() = fileRegistrars

    /** The backend said the user may not attest assignments. */
    val isDenied get() = !attestRegistrarsAvailable

    /** Only ISO files wait: an overview without tasks or payment files that still shows something. */
    val isLimited get() = isoFileRegistrars.isNotEmpty() && taskRegistrars.isEmpty() && fileRegistrars.isEmpty()

    /** The three registrar lists in the order the attest overview screen takes them apart. */
    operator fun component1() = taskRegistrars
    operator fun component2() = fileRegistrars
    operator fun component3() = isoFileRegistrars

    /**
     * Adds the ISO files that wait for attest, each under the registrar that registered it; files
     * of the other lists are not part of the overview.
     */
    fun addIsoFiles(data: GetIsoFilesRspD) {
        for (isoFile in data.isoFiles) {
            if (isoFile.listType != MasFileListType.MASFileListTypeWaitingForAttest) continue
            val registrar = isoFileRegistrars.firstOrNull { it.registrarId == isoFile.registrarId }
                ?: MasIsoFileRegistrar().also {
                    it.registrarId = isoFile.registrarId
                    isoFileRegistrars.add(it)
                }
            registrar.files.add(MasFile().apply { setFromIsoFile(isoFile) })
        }
    }
}
