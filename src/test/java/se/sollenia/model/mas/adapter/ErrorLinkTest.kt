/*
 * Checks the pairing between an ErrorLinkEnd that asks for errors to be mapped and an
 * AdapterLinkEnd that maps them. Linking sets each side's reference to the other, mapping goes
 * through the linked mapper, and unlink clears the asker's reference. Mapper builds a MasError
 * from the title and message only.
 */
package se.sollenia.model.mas.adapter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException

class ErrorLinkTest {
    private class Mapper : AdapterLinkEnd() {
        override fun mapError(e: SignalError?, info: ResultInfo?, ex: SebException?, title: String?, code: String?, message: String?) =
            MasError(title, message)
    }

    private class Asker : ErrorLinkEnd()

    @Test
    fun errorsAreMappedByTheLinkedMapperUntilTheLinkIsCleared() {
        val asker = Asker()
        val mapper = Mapper()
        asker.linkOpposite(mapper, true)
        assertSame(asker, mapper.adapterSide)
        /**
         * The message argument comes back as the error message, which shows the call reached the
         * mapper.
         */
        assertEquals("Fel", asker.mapError(null, null, null, "Titel", "1", "Fel").message)
        mapper.unlink()
        /**
         * Unlinking from the mapper side also clears the reference held by the asker.
         */
        assertNull(asker.errorMapper)
    }

    @Test(expected = NullPointerException::class)
    fun anUnlinkedEndCannotMapErrors() {
        // With no mapper linked, the test expects a NullPointerException instead of a default
        // error.
        Asker().mapError(null, null, null, null, null, null)
    }

    @Test
    fun theMapperEndLinksWithoutResetWhateverItIsAsked() {
        val first = Asker()
        val mapper = Mapper()
        mapper.linkOpposite(first, true)
        val second = Asker()
        mapper.linkOpposite(second, true)
        // without a reset the first end keeps its stale mapper
        assertSame(mapper, first.errorMapper)
        // The mapper's side now points only at the second asker.
        assertSame(second, mapper.adapterSide)
    }
}
