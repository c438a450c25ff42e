/*
 * Tests the account and transaction adapters built from backend records. It covers how account and
 * currency transactions pick their type from codes, how a SEK account and a billed card
 * transaction read their values, how several types survive a Parcel round trip, and how a
 * holding's recommendation code maps to advice. Helper functions fill every record field so each
 * case changes only the codes it checks. Each round trip writes to the parcel, rewinds with
 * setDataPosition(0), then reads back through the type's CREATOR.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas.adapter.task.MasDetailExtras
import se.sollenia.model.mas.api.PCBW0531
import se.sollenia.model.mas.api.PCBW3243
import se.sollenia.model.mas.api.PCBW4311
import se.sollenia.model.mas.api.PCBW4342
import se.sollenia.model.mas.api.PCBW4401
import se.sollenia.model.mas.api.tink.TinkCategory
import se.sollenia.model.mas.api.tink.TinkTransaction
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.model.mas2.api.MasHolding
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AccountTransactionTest {
    /**
     * Each classification case overrides only the codes under test and keeps every other field
     * fixed.
     */
    private fun row(verifNr: String, sebUnqTxnId: String = "T1", bglRor: String = "0", uppdrInfoFl: String = "0",
                    rorXInfo: String = "", kkTxt: String = "ICA") = PCBW4342().apply {
        this.bglRor = bglRor; boknRef = "R"; creationTimestamp = "2024-05-02"; this.kkTxt = kkTxt; kontoNr = "5000"
        pcbBokfDatum = "2024-05-02"; pcbValutaDatum = "2024-05-03"; rorBel = BigDecimal("-99.90"); rorTyp = "K"
        this.rorXInfo = rorXInfo; this.sebUnqTxnId = sebUnqTxnId; this.uppdrInfoFl = uppdrInfoFl; this.verifNr = verifNr
        translopnr = 3
    }

    /**
     * The type is read through transactionType after pcbw4342 is assigned.
     */
    private fun typeOf(row: PCBW4342) = IkfSekTransaction().apply { pcbw4342 = row }.transactionType

    @Test
    fun classifiesAnAccountTransactionByItsCodes() {
        // With no other flag set, the verification number alone picks this type.
        assertEquals(SebTransactionType.swish, typeOf(row("5490990789")))
        // A reference of STO followed by 29 zeros gives avi, whatever the verification number is.
        assertEquals(SebTransactionType.avi, typeOf(row("1", sebUnqTxnId = "STO" + "0".repeat(29))))
        // With bglRor set to 1, the flag outranks the verification number that gave the first
        // type.
        assertEquals(SebTransactionType.bgcInfo, typeOf(row("5490990789", bglRor = "1")))
        // With uppdrInfoFl set, the verification number separates payment from transfer.
        assertEquals(SebTransactionType.payment, typeOf(row("12347500", uppdrInfoFl = "1")))
        assertEquals(SebTransactionType.transfer, typeOf(row("1234000005", uppdrInfoFl = "1")))
        assertEquals(SebTransactionType.cardTransaction, typeOf(row("5484123456")))
        // Extra info text turns the card transaction into exchange information.
        assertEquals(SebTransactionType.exchangeInformation, typeOf(row("5484123456", rorXInfo = "USD 10")))
        // For this verification number the kkTxt decides: H12345678901 gives avi and ICA gives
        // unknown.
        assertEquals(SebTransactionType.avi, typeOf(row("5123990687", kkTxt = "H12345678901")))
        assertEquals(SebTransactionType.unknown, typeOf(row("5123990687", kkTxt = "ICA")))
    }

    @Test
    fun aSekAccountReadsItsNameNumberBalancesAndLockFromItsRecord() {
        // PCBW4401 takes positional values; only the name and the kind code vary between the two
        // accounts.
        fun account(name: String, kindCode: Long) = IkfSekAccount(PCBW4401(
            "0", "", BigDecimal("120.50"), BigDecimal("100.00"), "0", "", "", "50001234567", BigDecimal.ZERO,
            name, kindCode, "Privatkonto", "", 1, 1, "0"), ArrayList())
        val named = account("Lönekonto", 1)
        // The account id is the name in upper case.
        assertEquals("LÖNEKONTO", named.accountId)
        assertEquals("50001234567", named.accountNumber)
        assertEquals(BigDecimal("120.50"), named.balance)
        assertEquals(BigDecimal("100.00"), named.availableBalance)
        assertEquals(false, named.isLocked)
        // With an empty name the id falls back to the product text, upper-cased, and kind code 54
        // is expected to lock the account, while kind 1 does not.
        val locked = account("", 54)
        assertEquals("PRIVATKONTO", locked.accountId)
        assertEquals(true, locked.isLocked)
    }

    @Test
    fun aFundAccountKeepsItsHoldingsThroughAParcelAndIsBlockedForAnotherOwner() {
        // After the round trip only the ISIN and the first historical return are checked; the
        // other values just fill the constructor.
        val holding = Holding("Global", BigDecimal("1500"), BigDecimal("1500"), null, null, null, null, null,
            BigDecimal("150.5"), "SEK", "2024-05-02", null, null, "10", "SE0000000001", "K", "K", null, null,
            Holding.HistoricalReturns(BigDecimal("3.2"), null, null, null, null, null, null, null, null, null),
            null, null, "h1", "i1", "f1", null, null, null)
        val sent = MasFundAccount("Fonder", "123", "enc", null, null, "19800101", "Anna", "ISK",
            BigDecimal("1500"), BigDecimal.ZERO, "19800101", false, listOf(holding))
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so the parcel has to be rewound before it can be
        // read.
        parcel.setDataPosition(0)
        val read = MasFundAccount.CREATOR.createFromParcel(parcel)
        assertEquals("SE0000000001", read.holdings.single().isin)
        assertEquals(BigDecimal("3.2"), read.holdings.single().historicalReturns!!.firstReturn)
        // The account read back is expected to be blocked and to have no fund market value.
        assertEquals(true, read.isBlocked)
        assertEquals(null, read.fundMarketValue)
    }

    /**
     * Only the kind text, its code and the card type vary between the billed transactions.
     */
    private fun billed(kind: String, code: Long, card: MasCreditCardType = MasCreditCardType.unknown) = MasBilledTransaction().apply {
        pcbw3243 = PCBW3243(12345, "SEK", 1, 2, "5484 12** **** 1234", BigDecimal("10.5"), BigDecimal("1.5"), "2024-06-30",
            "", 1, BigDecimal.ZERO, "2024-06-01", 1, 990, "EUR", "2024-05-01", 1, BigDecimal.ZERO, "2024-05-03", 0, 1,
            "Paris", "Cafe de Flore", BigDecimal.ZERO, BigDecimal.ZERO, 77, 0, kind, code, 2550)
        cardType = card
    }

    @Test
    fun aBilledCardTransactionScalesItsAmountsAndTellsItsKindByItsCodes() {
        val purchase = billed("TRA", 5)
        // The amounts come out scaled from integer record fields: the test expects 123.45, 99 and
        // 25.5.
        assertEquals(BigDecimal("123.45"), purchase.amountValue)
        assertEquals(BigDecimal("99"), purchase.originalAmountValue)
        assertEquals(BigDecimal("25.5"), purchase.vatValue)
        // The specification is expected to be the merchant text alone, without the city.
        assertEquals("Cafe de Flore", purchase.formattedSpecification)
        assertEquals(MasCreditCardTransactionType.transaction, purchase.transactionType)
        // BET with code 5 is a payment, but with code 20 it is a transaction, so the kind and the
        // code decide together.
        assertEquals(MasCreditCardTransactionType.payment, billed("BET", 5).transactionType)
        assertEquals(MasCreditCardTransactionType.transaction, billed("BET", 20).transactionType)
        // AVG counts as other on an unknown card type but as a transaction on the card type passed
        // in the next case.
        assertEquals(MasCreditCardTransactionType.other, billed("AVG", 5).transactionType)
        assertEquals(MasCreditCardTransactionType.transaction, billed("AVG", 5, MasCreditCardType.masterCard).transactionType)
    }

    @Test
    fun aTransactionKeepsItsRowAndCategoryThroughAParcel() {
        // A two-level category, so the round trip must keep the parent chain.
        val food = TinkCategory("expenses:food", "Food", TinkCategory("expenses", "Expenses", null))
        val sent = IkfSekTransaction().apply {
            pcbw4342 = row("5490990789", kkTxt = "")
            tinkTransaction = TinkTransaction("acc1", food, BigDecimal("-99.90"), 3, "ICA", "Stockholm")
        }
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = IkfSekTransaction.CREATOR.createFromParcel(parcel)
        assertEquals("Expenses", read.category!!.parent!!.name)
        assertEquals(BigDecimal("-99.90"), read.amount)
        // With kkTxt empty, the place is expected to be the verification number.
        assertEquals("5490990789", read.place)
        // The 3 set on the row and on the categorised transaction comes back as a Long row id.
        assertEquals(3L, read.rowId)
    }

    @Test
    fun aReservedAmountKeepsItsRecordThroughAParcel() {
        val sent = SebReservedTransaction().apply { pcbw4311 = PCBW4311("Köp", BigDecimal("12.00"), 9, "ica nära", "K1") }
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = SebReservedTransaction.CREATOR.createFromParcel(parcel)
        // The place is read back in upper case, while the amount keeps its scale.
        assertEquals("ICA NÄRA", read.place)
        assertEquals(BigDecimal("12.00"), read.amount)
    }

    @Test
    fun aHoldingsRecommendationCodeGivesItsAdvice() {
        fun advice(code: String?) = Security(
            MasHolding("Fond", BigDecimal.TEN, null, null, null, code), null, null, SecurityType.fund, "1", listOf(MasDetailExtras())
        ).getRecommendationType()
        // S, K and B map to sell, buy and keep, and a null code gives none.
        assertEquals(SebSecurityRecommendationType.sell, advice("S"))
        assertEquals(SebSecurityRecommendationType.buy, advice("K"))
        assertEquals(SebSecurityRecommendationType.keep, advice("B"))
        assertEquals(SebSecurityRecommendationType.none, advice(null))
    }

    @Test
    fun classifiesACurrencyAccountTransactionByItsLabelReferenceAndPlace() {
        // Only the label, the reference and the place vary among the PCBW0531 fields.
        fun typeOf(label: String, reference: String = "R1", place: String = "ICA") = IkfCurrencyTransaction().apply {
            pcbw0531 = PCBW0531("T", "2024-05-02", BigDecimal.ONE, "C", "", "", place, "P", label, reference, 1)
        }.transactionType
        // This label alone gives currency exchange.
        assertEquals(SebTransactionType.currencyExchange, typeOf("5490991564"))
        // The STO reference gives the currency avi type whatever the label is.
        assertEquals(SebTransactionType.aviCurrency, typeOf("1", reference = "STO" + "0".repeat(29)))
        // For this label, H12345678901 as the place gives avi, the same text as the reference
        // gives the currency avi, and a KOSTNAD/CHARGES place turns that into unknown.
        assertEquals(SebTransactionType.avi, typeOf("5123990687", place = "H12345678901"))
        assertEquals(SebTransactionType.aviCurrency, typeOf("5123990687", reference = "H12345678901"))
        assertEquals(SebTransactionType.unknown, typeOf("5123990687", reference = "H12345678901", place = "KOSTNAD/CHARGES"))
        // A label that differs only in its last digit still gives avi when the place is a
        // ten-digit number.
        assertEquals(SebTransactionType.avi, typeOf("5123990681", place = "1234567890"))
        // An empty label matches no rule and gives unknown.
        assertEquals(SebTransactionType.unknown, typeOf(""))
    }
}
