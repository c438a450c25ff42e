/*
 * Checks that toPickerAccount marks the deposit account as allowed to transfer only when the
 * payment materials list its number, 9, as a destination.
 */
package se.sollenia.quicktransfer

import android.os.Parcel
import java.math.BigDecimal
import materials.MaterialsCollection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.SebRecipient

@RunWith(RobolectricTestRunner::class)
class QuickTransferPickerItemsTest {
    private val deposit = object : SebAccount() {
        override val accountId = "9"
        override val accountNumber = "9"
        override val balance: BigDecimal = BigDecimal.TEN
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    @Test
    fun theIskTransferIsOfferedOnlyOnceThePaymentMaterialOpensTheDepositAccountAsDestination() {
        // Both use the account's number 9, so the two collections differ only in the side it is
        // listed on.
        val sourceOnly = MaterialsCollection().apply { addTransferSource(SebRecipient(accountNumber = "9")) }
        val destination = MaterialsCollection().apply { addDestination(SebRecipient(accountNumber = "9")) }

        // null materials, a source-only match and a destination match give false, false and true,
        // in that order.
        assertEquals(
            listOf(false, false, true),
            listOf(null, sourceOnly, destination).map { toPickerAccount(deposit, it, null).isTransferAllowed },
        )
    }
}
