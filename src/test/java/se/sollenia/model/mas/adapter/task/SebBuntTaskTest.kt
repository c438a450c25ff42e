/*
 * Checks IkfTaskSekPayment, a bunt payment task. It survives a Parcel round trip with its category
 * and record, and it parses its list date from the shown date string. It compares equal whatever
 * its shown texts, but the scale of its amount counts.
 */
package se.sollenia.model.mas.adapter.task

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SebBuntTaskTest {
    /**
     * Builds the same payment on each call, so two calls compare equal; only the amount and the
     * title can vary.
     */
    private fun payment(amount: String = "100.00", title: String = "Hyra") = IkfTaskSekPayment().apply {
        masTable = "record"
        accountNumber = "5000 11 22222"
        receiverNumber = "123-4567"
        bankPrefix = "BG"
        badge = "BG"
        this.amount = BigDecimal(amount)
        currency = "SEK"
        this.title = title
        description = "Mars"
        displayDateString = "2024-03-05"
        timestamp = "t1"
        taskTitle = "Betalning"
        category = TaskCategory.waitingForAttest
    }

    @Test
    fun aTaskSurvivesAParcel() {
        val parcel = Parcel.obtain()
        payment().writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = IkfTaskSekPayment.CREATOR.createFromParcel(parcel)
        assertEquals(payment(), read)
        assertEquals("Hyra", read.invoiceTitle())
        assertEquals("BG", read.invoiceBadge())
        assertEquals(TaskCategory.waitingForAttest, read.category)
        assertEquals("record", read.masTable)
        parcel.recycle()
    }

    @Test
    fun theListDateIsParsedFromTheShownDate() {
        val date = Calendar.getInstance().apply { time = payment().invoiceDate()!! }
        assertEquals(2024, date.get(Calendar.YEAR))
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH))
        assertEquals(5, date.get(Calendar.DAY_OF_MONTH))
        // An empty date string gives no date rather than failing.
        assertNull(payment().apply { displayDateString = "" }.invoiceDate())
    }

    @Test
    fun equalityIgnoresTheShownTextsButNotTheAmountsScale() {
        assertEquals(payment(title = "A"), payment(title = "B"))
        // 100.0 and 100.00 differ only in scale, yet the two payments are not equal.
        assertNotEquals(payment(amount = "100.0"), payment(amount = "100.00"))
    }
}
