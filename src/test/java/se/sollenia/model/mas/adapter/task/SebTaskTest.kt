/*
 * Checks SebTask, a payment between two SebRecipients. A Parcel round trip keeps the amount, the
 * category and the receiver's BG/PG register answer. SebTaskCopier gives a copy whose recipients
 * are separate objects. The receiver checks follow the recipient type and the register's accepted
 * and rejected flags.
 */
package se.sollenia.model.mas.adapter.task

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import java.math.BigDecimal
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SebTaskTest {
    /**
     * A Bankgiro receiver whose register info carries the given accepted and rejected flags; null
     * stands for no answer from the register.
     */
    private fun bg(accepted: Boolean?, rejected: Boolean?) = SebRecipient(accountNumber = "5050-1055", type = SebRecipientType.bg,
        bgPgInfo = SebBgPgInfo(type = SebRecipientType.bg, accepted = accepted, rejected = rejected))

    private fun task(receiver: SebRecipient?) = SebTask().apply {
        this.receiver = receiver
        sender = SebRecipient(accountNumber = "50001234567", type = SebRecipientType.ownAccount, providerName = "SEB", isBank = true)
        amount = BigDecimal("10.50"); date = Date(1_700_000_000_000); message = "Hyra"; ocrNumber = "123"
        currencyCode = "SEK"; category = TaskCategory.values().last()
    }

    @Test
    fun aPaymentTaskSurvivesBeingParcelledToTheNextScreen() {
        val sent = task(bg(accepted = true, rejected = false))
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = SebTask.CREATOR.createFromParcel(parcel)
        assertEquals(sent, read)
        assertEquals(BigDecimal("10.50"), read.amount)
        assertEquals(sent.category, read.category)
        assertEquals(true, read.receiver!!.bgPgInfo!!.accepted)
        // After the round trip, an accepted and not rejected BG receiver counts as verified. The
        // own-account sender marked isBank counts as internal and supports the payment service.
        assertTrue(read.receiver!!.isVerified)
        assertTrue(read.sender!!.isInternal() && read.sender!!.supportsPaymentService())
        assertEquals("SEB", read.sender!!.bankName)
    }

    @Test
    fun aCopiedTaskHasItsOwnRecipients() {
        val sent = task(bg(accepted = true, rejected = false))
        val copy = SebTask.SebTaskCopier.copy(sent)!!
        assertEquals(sent, copy)
        assertNotSame(sent.receiver, copy.receiver)
        // Changing the copy's receiver leaves the original's account number as it was.
        copy.receiver!!.accountNumber = "900-8004"
        assertEquals("5050-1055", sent.receiver!!.accountNumber)
    }

    @Test
    fun onlyABgPgReceiverCanBeRefusedByTheRegister() {
        // No receiver is not acceptable, and an account receiver is acceptable and not rejected. A
        // BG receiver with neither flag set is both acceptable and rejected. One with rejected
        // true is not acceptable.
        assertFalse(task(null).isReceiverAcceptable)
        assertTrue(task(SebRecipient(accountNumber = "1234", type = SebRecipientType.account)).isReceiverAcceptable)
        assertFalse(task(SebRecipient(accountNumber = "1234", type = SebRecipientType.account)).isReceiverRejected)
        assertTrue(task(bg(accepted = null, rejected = null)).isReceiverAcceptable)
        assertTrue(task(bg(accepted = null, rejected = null)).isReceiverRejected)
        assertFalse(task(bg(accepted = false, rejected = true)).isReceiverAcceptable)
        assertFalse(task(bg(accepted = true, rejected = false)).isReceiverRejected)
    }

    @Test
    fun aBgPgReceiverIsVerifiedOnlyOnceTheRegisterHasAnswered() {
        // A BG receiver, or one with no type, is not verified without register info. An account
        // receiver is verified and counts as clearing.
        assertFalse(SebRecipient(accountNumber = "5050-1055", type = SebRecipientType.bg).isVerified)
        assertFalse(SebRecipient(accountNumber = "5050-1055").isVerified)
        assertTrue(SebRecipient(accountNumber = "1234", type = SebRecipientType.account).isVerified)
        assertTrue(SebRecipient(accountNumber = "1234", type = SebRecipientType.account).isClearing)
        assertTrue(bg(accepted = true, rejected = false).isVerified)
    }
}
