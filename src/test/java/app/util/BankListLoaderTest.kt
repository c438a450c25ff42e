/*
 * Tests the bank list loader in two ways: loadBanks reads a list written to updated-banks.json in
 * the app's files directory, and parseBanks turns JSON text into a list of banks. In that list,
 * null stands for an entry that cannot be read.
 */
package app.util

import java.io.File
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bank list that the payment form and account pickers match a recipient's account number against. */
@RunWith(RobolectricTestRunner::class)
class BankListLoaderTest {

    @Test
    fun theUpdatedListIsReadAndAnAccountNumberFindsItsBank() {
        val context = RuntimeEnvironment.getApplication()
        File(context.filesDir, "updated-banks.json").writeText(
            """[{"BANKNAMN":"Banken","BANKPREFIX":"","BANKCLNR":"5000","REGEX":"^5\\\\d{3}","KTONR_LANGD":11},
               {"BANKNAMN":"Sparbanken","BANKPREFIX":"8","BANKCLNR":"8000","REGEX":"^8\\\\d{4}","KTONR_LANGD":15}]"""
        )
        val banks = BankListLoader(context).loadBanks().filterNotNull()
        assertEquals("^5\\d{3}", banks[0].regex())
        // The number starts with 8, so only the second entry's ^8\d{4} matches it; ^5\d{3} does
        // not.
        val bank = banks.first { Pattern.compile(it.regex()).matcher("80001234567890").find() }
        assertEquals("Sparbanken", bank.bankName())
        // KTONR_LANGD comes back as a Long.
        assertEquals(15L, bank.accountNumberLength)
    }

    @Test
    fun aBrokenEntryKeepsTheBanksBeforeItAndAnythingButAListGivesNone() {
        val banks = BankListLoader.parseBanks(
            """[{"BANKNAMN":"Banken","BANKPREFIX":"","BANKCLNR":"5000","REGEX":"^5","KTONR_LANGD":11},{"BANKNAMN":"Utan regel"}]"""
        )
        assertEquals(2, banks.size)
        assertEquals("5000", banks[0]!!.bankNumber())
        // The entry with only a name becomes null in its own slot, and the bank before it is kept;
        // a JSON object instead of an array gives an empty list.
        assertNull(banks[1])
        assertEquals(0, BankListLoader.parseBanks("{}").size)
    }
}
