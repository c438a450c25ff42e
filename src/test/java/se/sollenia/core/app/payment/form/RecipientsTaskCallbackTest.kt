/*
 * Checks how RecipientsTaskCallback turns a materials result into a Single: a loaded
 * MaterialsCollection is emitted as a copy, and a failed load is emitted as an error.
 * Single.create hands its emitter to the callback, and blockingGet waits for whatever the callback
 * emits.
 */
package se.sollenia.core.app.payment.form

import androidx.compose.material.ripple.MasResult
import io.reactivex.Single
import materials.MaterialsCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebRecipient

class RecipientsTaskCallbackTest {

    private val salary = SebRecipient(accountNumber = "5000 11 111 11", name = "Lön")
    private val savings = SebRecipient(accountNumber = "5000 22 222 22", name = "Spar")
    private val bankgiro = SebRecipient(bgPgNumber = "123-4567", name = "Elbolaget")

    /** A loaded payment material reaches the form as a copy whose saved recipients can change on their own. */
    @Test
    fun loadedMaterialIsHandedOutAsACopy() {
        // Salary is both a payment source and a transfer source, and savings is both a transfer
        // source and a destination, so the list checks below show that duplicates are collapsed.
        val loaded = MaterialsCollection().apply {
            addPaymentSource(salary)
            addTransferSource(salary)
            addTransferSource(savings)
            addDestination(savings)
            recipients.add(bankgiro)
            giroEnabled = true
        }
        val copy = Single.create<MaterialsCollection> { RecipientsTaskCallback(it).onMaterialsLoaded(MasResult(loaded, 9, null)) }.blockingGet()

        // The saved recipients list is a new instance with the same contents, while
        // receiverRecipients stays the very object of the loaded material.
        assertNotSame(loaded.recipients, copy.recipients)
        assertEquals(listOf(bankgiro), copy.recipients)
        assertSame(loaded.receiverRecipients, copy.receiverRecipients)
        assertTrue(copy.giroEnabled)
        // Senders are listed once each, payment sources first; every account and recipient once.
        assertEquals(listOf(salary, savings), copy.senderRecipients())
        // Worked case: the senders are salary (payment), then salary and savings (transfer), which
        // gives salary and savings. All recipients adds savings again as a destination, then
        // bankgiro, and still ends with three entries.
        assertEquals(listOf(salary, savings, bankgiro), copy.allRecipients())
    }

    @Test
    fun failedLoadIsReportedAsTheError() {
        val failure = MasError("Fel", "Betalunderlaget kunde inte hämtas")
        val result = Single.create<MaterialsCollection> { RecipientsTaskCallback(it).onMaterialsLoaded(MasResult(null, 9, failure)) }
            .map<Any> { it }.onErrorReturn { it }.blockingGet()
        assertSame(failure, result)
    }
}
