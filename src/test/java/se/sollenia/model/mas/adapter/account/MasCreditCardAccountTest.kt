/*
 * Tests how MasCreditCardAccount reads a PCBW3211 card record. The type code names the card, the
 * limit and balance give the available amount, the brand and name give the type and subtype, and
 * the name marks family and limit cards. The helper changes one field per case and keeps the rest
 * fixed.
 */
package se.sollenia.model.mas.adapter.account

import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.mas.api.PCBW3211
import java.math.BigDecimal

class MasCreditCardAccountTest {
    /**
     * The limit is a string with a comma decimal, while the balance is a BigDecimal.
     */
    private fun account(brand: String = "S", name: String = "Eurocard", typeCode: String = "EurocardGold", limit: String = "10000,50", balance: String = "2500") =
        MasCreditCardAccount(PCBW3211(brand, name, typeCode, "Kreditkort", limit, BigDecimal(balance), 1L, "5555", "Anna", "Anna kort", 0L), arrayListOf())

    @Test
    fun theTypeCodeNamesTheCardType() {
        assertEquals("Eurocard Gold", account(typeCode = "EurocardGold").cardTypeName)
        // The code is matched ignoring case and surrounding spaces.
        assertEquals("SEB Debit", account(typeCode = " sebdebitcontact ").cardTypeName)
        // An unknown code names nothing, and the code Invalid gives an empty account id.
        assertEquals("", account(typeCode = "XX").cardTypeName)
        assertEquals("", account(typeCode = "Invalid").accountId)
    }

    @Test
    fun availableIsTheLimitPlusTheFlippedBalanceFlooredAtZero() {
        // 10000,50 minus 2500 gives 7500.50, a balance above the limit floors the result at 0, and
        // the balance itself is shown negated.
        assertEquals(BigDecimal("7500.50"), account(balance = "2500").availableBalance)
        assertEquals(BigDecimal("0"), account(balance = "12000").availableBalance)
        assertEquals(BigDecimal("-2500"), account(balance = "2500").balance)
    }

    @Test
    fun theBrandAndNameGiveTypeAndSubtype() {
        assertEquals(MasCreditCardType.masterCard, account(brand = "B").cardType)
        // For brand B the trimmed name picks the subtype, and a name that matches nothing gives
        // unknown.
        assertEquals(MasCreditCardSubtype.masterCard, account(brand = "B", name = " SEB Credit ").subtype)
        assertEquals(MasCreditCardSubtype.unknown, account(brand = "B", name = "Other").subtype)
        assertEquals(MasCreditCardSubtype.eurocardCorporatePlatinum, account(name = "Eurocard Corporate Platinum").subtype)
        assertEquals(MasCreditCardSubtype.sebCorporateLimit, account(name = "SEB Corporate Limit").subtype)
        assertEquals(MasCreditCardSubtype.eurocardGold, account(name = "Eurocard").subtype)
        // An unknown brand gives an unknown subtype even with a matching name.
        assertEquals(MasCreditCardSubtype.unknown, account(brand = "X").subtype)
    }

    @Test
    fun theLabelTellsFamilyAndLimitCards() {
        // FAMILJEKORT wins over limit in the label and is shown as Familjekort.
        assertEquals("Familjekort", account(name = "Eurocard FAMILJEKORT limit").accountNumber)
        assertEquals("Limit", account(name = "SEB Corporate Limit").accountNumber)
        // A name with neither word gives an empty label.
        assertEquals("", account(name = "Eurocard").accountNumber)
    }
}
