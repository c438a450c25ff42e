/*
 * Checks how AttestOverviewData.addIsoFiles sorts ISO file answers. Only files in the
 * waiting-for-attest list are kept. They are grouped under their registrar, in order of first
 * appearance, and each kept file ends up with the iso20022 file type.
 */
package attest

import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.mas.adapter.task.MasFileListType
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.adapter.task.MasIsoFile
import se.sollenia.model.mas2.api.GetIsoFilesRspD

/** The attest overview's ISO 20022 part: files waiting for attest, under their registrars. */
class AttestOverviewDataTest {
    /**
     * Sets only the id, name, registrar and list type; the name is the id plus .xml.
     */
    private fun isoFile(id: String, registrar: String, list: MasFileListType) = MasIsoFile().apply {
        fileId = id
        fileName = "$id.xml"
        registrarId = registrar
        listType = list
    }

    @Test
    fun isoFilesWaitingForAttestAreGroupedByRegistrar() {
        val overview = AttestOverviewData()
        overview.addIsoFiles(GetIsoFilesRspD(listOf(
            isoFile("1", "R1", MasFileListType.MASFileListTypeWaitingForAttest),
            isoFile("2", "R2", MasFileListType.MASFileListTypeWaitingForAttest),
            isoFile("3", "R1", MasFileListType.MASFileListTypeWaitingForAttest),
            isoFile("4", "R1", MasFileListType.MASFileListTypeSend),
            isoFile("5", "R3", MasFileListType.MASFileListTypeAdd),
        )))

        // R1's Send file and R3's only file, an Add file, are dropped, so R3 never appears and R1
        // holds files 1 and 3.
        assertEquals(listOf("R1", "R2"), overview.isoFileRegistrars.map { it.id })
        assertEquals(listOf("1", "3"), overview.isoFileRegistrars[0].files.map { it.fileId })
        assertEquals(MasFileType.iso20022, overview.isoFileRegistrars[1].files.single().fileType)

        // A later answer adds to the registrars already listed.
        overview.addIsoFiles(GetIsoFilesRspD(listOf(isoFile("6", "R2", MasFileListType.MASFileListTypeWaitingForAttest))))
        // File 6 is appended after file 2 under the existing R2 entry, instead of starting a new
        // group.
        assertEquals(listOf("2", "6"), overview.isoFileRegistrars[1].files.map { it.fileId })
    }
}
