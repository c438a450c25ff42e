/*
 * Exercises TaskResultConverter through anonymous subclasses that wrap a Maybe or Single emitter.
 * The checks show backend and MAS results turning into a success, an empty completion or an error.
 * The emitter passed to the constructor is where the converter's callbacks deliver.
 */
package se.sollenia.core.app.payment.form

import androidx.compose.material.ripple.MasResult
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebRecipientType

class TaskResultConverterTest {

    /** The preferred account look-up gives the account, or nothing when the bank names none. */
    @Test
    fun preferredAccountOrEmpty() {
        // The subclass body is empty, so the callback under test comes from TaskResultConverter
        // itself.
        val found = Maybe.create<String> { object : TaskResultConverter<String>(it) {}.onPreferredAccountLoaded(androidx.appcompat.widget.BackendResult(null, 19, "5000 11 111 11")) }
        assertEquals("5000 11 111 11", found.blockingGet())
        val none = Maybe.create<String> { object : TaskResultConverter<String>(it) {}.onPreferredAccountLoaded(androidx.appcompat.widget.BackendResult(null, 19, null)) }
        // A null account completes the Maybe without a value, which blockingGet reports as null.
        assertNull(none.blockingGet())
    }

    /** A giro check gives the owner's info, or fails with the bank's error. */
    @Test
    fun giroCheckInfoOrError() {
        val info = SebBgPgInfo(type = SebRecipientType.pg, recipientNumber = "123456-7")
        assertSame(info, Single.create<SebBgPgInfo> { object : TaskResultConverter<SebBgPgInfo>(it) {}.onPlusgiroChecked(MasResult(null, 7, info)) }.blockingGet())
        val failure = MasError("Fel", "Bankgironumret finns inte")
        // This result carries both an error and an info object, and the error takes precedence.
        // The map and onErrorReturn steps below turn the error back into a value for the identity
        // check.
        val result = Single.create<SebBgPgInfo> { object : TaskResultConverter<SebBgPgInfo>(it) {}.onBankgiroChecked(MasResult(failure, 7, SebBgPgInfo())) }
            .map<Any> { it }.onErrorReturn { it }.blockingGet()
        assertSame(failure, result)
    }
}
