/*
 * Parses invoice QR JSON through UsingQr.adapter. It checks that the short keys land in the named
 * properties and how values that are not text are read.
 */
package se.sollenia.core.app.payment.ocr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UsingQrTest {

    @Test
    fun invoiceQrCodeIsReadUnderItsShortKeys() {
        val code = UsingQr.adapter.fromJson(
            """{"uqr":1,"tp":1,"nme":"Elbolaget AB","cid":"5561234567","iref":"123456789","idt":"20240501",
               "ddt":"20240531","due":"1234.50","cc":"SE","cur":"SEK","pt":"BG","acc":"5050-1055"}"""
        )!!
        // The version arrives as a JSON number and is read as a double, hence the delta.
        assertEquals(1.0, code.uqrVersion!!, 0.0)
        assertEquals(1, code.invoiceType)
        assertEquals("Elbolaget AB", code.name)
        assertEquals("5561234567", code.companyId)
        assertEquals("123456789", code.invoiceReference)
        assertEquals("1234.50", code.dueAmount)
        assertEquals("SEK", code.currency)
        assertEquals("BG", code.paymentTypeString)
        assertEquals("5050-1055", code.account)
    }

    @Test
    fun aPaymentTypeThatIsNotTextHasNoPaymentTypeString() {
        // When pt is a number rather than text, paymentTypeString stays null. A numeric acc is
        // kept as a Double and not turned into a string.
        val code = UsingQr.adapter.fromJson("""{"uqr":1,"pt":2,"acc":50501055}""")!!
        assertNull(code.paymentTypeString)
        assertEquals(50501055.0, code.account)
    }
}
