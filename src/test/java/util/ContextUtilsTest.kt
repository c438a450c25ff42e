/*
 * Tests ContextUtils' checks of bankgiro, plusgiro and OCR strings and its recipient comparison.
 * It also tests emitResult and emitError, which end an RxJava emitter and unlink a pair of Link
 * ends.
 */
package util

import io.reactivex.Completable
import io.reactivex.Single
import link.Link
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType

class ContextUtilsTest {
    @Test
    fun bankgiroNumbersHaveSevenOrEightDigitsAndACheckDigit() {
        assertTrue(ContextUtils.isBgNumber("5050-1055"))
        assertTrue(ContextUtils.isBgNumber("123 4566"))
        // Differs from the valid "5050-1055" only in its last digit, so the check digit alone
        // makes it invalid.
        assertFalse(ContextUtils.isBgNumber("5050-1056"))
        // Five digits are too few for a bankgiro number, although the same string passes as a
        // plusgiro number below.
        assertFalse(ContextUtils.isBgNumber("12344"))
        // Blanks and dashes are accepted as separators above, but a letter makes the number
        // invalid.
        assertFalse(ContextUtils.isBgNumber("5050-105a"))
        assertFalse(ContextUtils.isBgNumber(null))
    }

    @Test
    fun plusgiroNumbersHaveTwoToEightDigitsAndACheckDigit() {
        assertTrue(ContextUtils.isPgNumber("90189-2"))
        assertTrue(ContextUtils.isPgNumber("12344"))
        assertFalse(ContextUtils.isPgNumber("90189-3"))
        assertFalse(ContextUtils.isPgNumber("123456789"))
        // A number of seven or eight digits may be valid as both.
        assertTrue(ContextUtils.isPgNumber("5050-1055"))
    }

    @Test
    fun ocrReferencesAreDigitsEndingInACheckDigit() {
        assertTrue(ContextUtils.isValidOcr("47118"))
        // Differs from the accepted "47118" only in its last digit.
        assertFalse(ContextUtils.isValidOcr("47119"))
        // A dash makes an OCR reference invalid, even where the digits alone would pass.
        assertFalse(ContextUtils.isValidOcr("4711-8"))
        assertFalse(ContextUtils.isValidOcr(""))
    }

    @Test
    fun aRecipientIsTheSameByTypeAndNumberWhateverItsSpelling() {
        val saved = SebRecipient(accountNumber = "5050-1055", type = SebRecipientType.bg)
        // A blank instead of a dash does not make a different recipient, but a different type or
        // number does.
        assertTrue(ContextUtils.isSameRecipient(saved, SebRecipient(accountNumber = "5050 1055", type = SebRecipientType.bg)))
        assertFalse(ContextUtils.isSameRecipient(saved, SebRecipient(accountNumber = "5050-1055", type = SebRecipientType.pg)))
        assertFalse(ContextUtils.isSameRecipient(saved, SebRecipient(accountNumber = "5050-1063", type = SebRecipientType.bg)))
    }

    /**
     * A minimal Link end whose opposite is a plain field, so the test can see whether each side
     * was unlinked after emitResult.
     */
    private class End : Link<End> {
        var linked: Any? = null
        override fun getOpposite(): Any? = linked
        override fun setOpposite(opposite: Any?) { linked = opposite }
        override fun clearState() {}
    }

    @Test
    fun aOneShotAnswerUnlinksItsListenerThenEndsTheEmitter() {
        val listener = End()
        val adapter = End()
        listener.linkOpposite(adapter, false)
        Single.create<String> { ContextUtils.emitResult(listener, "done", null, it) }.test().assertValue("done")
        // Both ends are expected to be unlinked, not only the listener passed to emitResult.
        assertNull(listener.opposite)
        assertNull(adapter.opposite)

        val error = IllegalStateException("refused")
        // When an error is given, it is emitted and the value is ignored.
        Single.create<String> { ContextUtils.emitResult(End(), "ignored", error, it) }.test().assertError(error)
        // A Single cannot emit null, so a null value with no error is expected to end in a
        // NullPointerException.
        Single.create<String> { ContextUtils.emitResult(End(), null, null, it) }.test().assertError(NullPointerException::class.java)
        // For a Completable, a null error means completion.
        Completable.create { ContextUtils.emitError(End(), null, it) }.test().assertComplete()
        Completable.create { ContextUtils.emitError(End(), error, it) }.test().assertError(error)
    }
}
