/*
 * Checks that the instrument title factory picks the fund title for instruments typed "FUND" and
 * the security title for another type. It also checks that the factory returns null when no
 * context is given.
 */
package app.core

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.model.mas.api.tink.MasTinkInstrument
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class InstrumentTitleFactoryTest {

    /** A holding's screen is titled by its kind: a fund gets the fund title, any other instrument the security title. */
    @Test
    fun titlesFundsAndSecuritiesApart() {
        val context = RuntimeEnvironment.getApplication()
        val factory = InstrumentTitleFactory.getInstance()
        // Only the third argument, the instrument type, varies between the cases.
        fun instrument(type: String) = MasTinkInstrument("1", "Global index", type, null, null, null, BigDecimal.ONE)

        assertEquals(context.getString(R.string.savings_details_fund_title), factory.getTitle(context, instrument("FUND")))
        assertEquals(context.getString(R.string.savings_details_security_title), factory.getTitle(context, instrument("STOCK")))
        // A null context gives null even for a fund type.
        assertNull(factory.getTitle(null, instrument("FUND")))
    }
}
