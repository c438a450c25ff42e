/*
 * Checks matchesAccountId against a credit card account and an IKP account. The card account
 * matches the id of its linked Tink account and its own number, 4711. The IKP account matches its
 * debit card's number, 8080. A neighbouring number, the other account's number, the Tink id on the
 * IKP account and a non-numeric id are all refused.
 */
package se.sollenia.accounts

import java.math.BigDecimal
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.account.IkpSekAccount
import se.sollenia.model.mas.adapter.account.MasAccountDebitCard
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.api.PCBW3211
import se.sollenia.model.mas.api.PCBW3212
import se.sollenia.model.mas.api.PCBW4211
import se.sollenia.model.mas.api.tink.TinkAccount

class AccountMatcherTest {
    private val card = MasCreditCardAccount(
        PCBW3211("MC", "Kort", "01", "Kreditkort", "10000", BigDecimal.ONE, 4711L, "5555", "Anna", "Anna kort", 0L),
        arrayListOf()
    )
    private val ikp = IkpSekAccount(
        PCBW4211("5000-1", "a1", "Konto", "", 1L, 2L, BigDecimal.TEN, BigDecimal.TEN, "J", "N"),
        "user",
        arrayListOf(MasAccountDebitCard(PCBW3212(8080L, "1234", "Anna", "Anna kort", 0L)))
    )

    @Test
    fun matchesTinkIdCardAccountIdAndDebitCardAccountId() {
        // JUnit builds a new test instance for each test, so this link exists only in this test;
        // the other test's card has no Tink account.
        card.tinkAccount = TinkAccount().apply { id = "tink-7" }
        assertTrue(matchesAccountId("tink-7", card))
        assertTrue(matchesAccountId("4711", card))
        assertTrue(matchesAccountId("8080", ikp))
    }

    @Test
    fun otherIdsAndNonNumericIdsDoNotMatch() {
        assertFalse(matchesAccountId("4712", card))
        assertFalse(matchesAccountId("4711", ikp))
        assertFalse(matchesAccountId("tink-7", ikp))
        // In this test the card has no Tink account, so "abc" can only be tried as a number, and
        // it does not match.
        assertFalse(matchesAccountId("abc", card))
    }
}
