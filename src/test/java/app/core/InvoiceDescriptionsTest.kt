package app.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InvoiceDescriptionsTest {

    /** Without the descriptions file every code pair is described by the empty text. */
    @Test
    fun missingFileGivesEmptyDescriptions() {
        val descriptions = InvoiceDescriptions(RuntimeEnvironment.getApplication())
        assertEquals("", descriptions.getDescription(12, 40))
    }
}
