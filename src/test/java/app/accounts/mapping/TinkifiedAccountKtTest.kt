/*
 * Checks two behaviours of the wrapped account types: which accounts can join transfers between
 * one's own accounts, and where name and id come from. Aggregated accounts are read back from a
 * hand-written parcel, while internal ones come from a plain constructor.
 */
package app.accounts.mapping

import android.os.Parcel
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.api.tink.TinkAccount
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TinkifiedAccountKtTest {

    /** An aggregated account as the aggregation service hands it over (its type is set only there). */
    private fun aggregated(type: String, hidden: Boolean): TinkifiedAccount.Aggregated {
        val parcel = Parcel.obtain()
        // Values go in the order the creator reads them: id first, name third and the type
        // argument seventh, then the hidden flag as an int and two more strings. So
        // aggregated("SAVINGS", false) yields id "t1" and name "Spara".
        listOf("t1", "5000 11 222", "Spara", "SAVINGS", "label", "10", type).forEach(parcel::writeString)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeString("none")
        parcel.writeString("1")
        // Rewinding to position 0 makes the creator read from the first value, and the parcel is
        // recycled once the account exists.
        parcel.setDataPosition(0)
        return TinkifiedAccount.Aggregated(TinkAccount.CREATOR.createFromParcel(parcel)).also { parcel.recycle() }
    }

    private fun internal(active: Boolean?) = TinkifiedAccount.Internal.Account(
        P27Account("r1", "5000 12 345", "Lönekonto", null, Currency.getInstance("SEK"), BigDecimal.TEN, BigDecimal.TEN,
            P27Account.ProductType.OTHER, active, P27Account.Ownership(null), emptyList(), null),
    )

    /** Aggregated accounts move money in the account and savings categories unless hidden; internal ones while active. */
    @Test
    fun ownAccountTransfersFollowCategoryVisibilityAndActivity() {
        // Savings and checking types pass while not hidden, and a loan type fails. An internal
        // account fails only when active is false; a null counts as active.
        assertTrue(aggregated("SAVINGS", hidden = false).isOwnAccountTransferable())
        assertTrue(aggregated("CHECKING", hidden = false).isOwnAccountTransferable())
        assertFalse(aggregated("CHECKING", hidden = true).isOwnAccountTransferable())
        assertFalse(aggregated("LOAN", hidden = false).isOwnAccountTransferable())
        assertTrue(internal(active = null).isOwnAccountTransferable())
        assertFalse(internal(active = false).isOwnAccountTransferable())
    }

    @Test
    fun nameAndIdComeFromTheAccountBehind() {
        assertEquals("Spara", aggregated("SAVINGS", hidden = false).getAccountName())
        assertEquals(TinkifiedAccount.Id.External("t1"), aggregated("SAVINGS", hidden = false).id)
        assertEquals("Lönekonto", internal(active = true).getAccountName())
        assertEquals(TinkifiedAccount.Id.Account("r1"), internal(active = true).id)
    }
}
