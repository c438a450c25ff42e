/*
 * Checks a MasFile built from a PCBW3023 record. setFromMasTable takes the kind from the record's
 * type code unless its second argument marks the file as ISO 20022. It also copies the id, title,
 * registrar, status and amount. The second test puts the file in a Bundle, writes it to a Parcel
 * and reads it back.
 */
package se.sollenia.model.mas.adapter.task

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas.api.PCBW3023
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MasFileTest {

    /**
     * Only the type code and the status vary; the id is f1, the name pay.xml and the registrar r9.
     */
    private fun record(code: Long, status: String?) =
        PCBW3023("f1", "pay.xml", "2026-12-01", "A1", "Agreement", status, code, 4L, BigDecimal("1250.50"), "u1", "ref", "r9")

    @Test
    fun fileWaitingForAttestTakesItsKindFromTheCodeUnlessItIsIso20022() {
        val salary = MasFile().apply { setFromMasTable(record(3, "Klar"), false) }
        assertEquals(MasFileType.salary, salary.fileType)
        assertEquals("r9", salary.registrarID)
        assertEquals("Klar", salary.statusText)
        assertEquals(BigDecimal("1250.50"), salary.totalAmount)

        assertEquals(MasFileType.unknown, MasFile().apply { setFromMasTable(record(9, null), false) }.fileType)
        val iso = MasFile().apply { setFromMasTable(record(3, null), true) }
        assertEquals(MasFileType.iso20022, iso.fileType)
        // A null status becomes an empty text.
        assertEquals("", iso.statusText)
    }

    @Test
    fun fileOpensItsContentScreenWholeThroughTheArguments() {
        val file = MasFile().apply { setFromMasTable(record(3, "Klar"), false) }
        val parcel = Parcel.obtain()
        // The file goes into a Bundle first, so reading it back needs MasFile's class loader.
        Bundle().apply { putParcelable("file", file) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = parcel.readBundle(MasFile::class.java.classLoader)!!.getParcelable<MasFile>("file")!!
        parcel.recycle()
        assertEquals(listOf("f1", "pay.xml", "Klar"), listOf(read.id(), read.title, read.statusText))
        assertEquals(MasFileType.salary, read.fileType)
    }
}
