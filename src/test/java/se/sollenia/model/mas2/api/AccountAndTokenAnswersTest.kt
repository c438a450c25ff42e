/*
 * Feeds JSON answers to the mas2 response classes through parseBody and checks what each keeps in
 * data or responseData. Account lists, reserved amounts and transaction pages come first. A parsed
 * account is wrapped in Mas2Account to build the follow-up responses. Transaction rows are then
 * wrapped in Mas2Transaction to check the derived type, row id, detail and title. Unknown keys are
 * skipped, missing optional fields stay null, and a token answer without expires_in throws
 * JsonDataException.
 */
package se.sollenia.model.mas2.api

import api.requests.ApplicationContentResponse
import api.requests.CashAccountTransactionsResponse
import api.requests.CashAccountsResponse
import api.requests.ReservedAmountsResponse
import app.mas.request.OAuthGrantResponse
import app.mas.request.OAuthTokenResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.sollenia.model.mas.adapter.account.SebTransactionType
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.Mas2Transaction
import se.sollenia.network.api.adapters.BigDecimalAdapter
import java.math.BigDecimal

/** The cash account, reserved amount, application content, transaction page and OAuth token and grant answers as their responses read them. */
class AccountAndTokenAnswersTest {
    /**
     * BigDecimalAdapter comes before the reflective factory, so amounts are read as BigDecimal.
     */
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Wraps a literal in a streaming reader, since parseBody consumes a JsonReader rather than a
     * string.
     */
    private fun reader(json: String) = JsonReader.of(Buffer().writeUtf8(json))

    @Test
    fun accountsReservedAmountsAndTransactionPagesAreRead() {
        val accounts = CashAccountsResponse()
        // The extra key is skipped; only the account ids are checked.
        accounts.parseBody(moshi, reader("""{"accounts":[{"id":"a1"},{"id":"a2"}],"extra":true}"""))
        assertEquals(listOf("a1", "a2"), accounts.data!!.accounts.map { it.id })

        // The account built here is what the reserved amounts and transaction page responses take.
        val account = Mas2Account(accounts.data!!.accounts[0], "c1")
        val reserved = ReservedAmountsResponse(account)
        // The quoted amount is read as a BigDecimal with its scale kept, so it equals
        // BigDecimal("-12.50") and not just the value -12.5.
        reserved.parseBody(moshi, reader("""{"reservedAmounts":[{"amount":"-12.50","place":"Kiosk","presentationCode":"K"}],"seb_status":2,"message":"Delvis"}"""))
        assertEquals(BigDecimal("-12.50"), reserved.data!!.reservedAmounts[0].amount)
        // The status and message that every mas2 answer carries, for MasAdapter.createMasError.
        assertEquals(2, reserved.data!!.sebStatus)
        assertEquals("Delvis", reserved.data!!.message)

        val page = CashAccountTransactionsResponse(account, 30)
        // The first row has the JSON number 100.25 as its amount. The second row omits
        // transactionDate, which then stays null.
        page.parseBody(moshi, reader("""{"transactions":[{"amount":100.25,"type":"SWISH","transactionDate":"2026-12-01"},{"amount":-3,"type":"CARD"}]}"""))
        val rows = page.data!!.transactions
        // BigDecimal equality counts scale, so the number must come out as exactly 100.25.
        assertEquals(BigDecimal("100.25"), rows[0].amount)
        assertEquals("2026-12-01", rows[0].transactionDate)
        assertEquals("CARD", rows[1].type)
        assertNull(rows[1].transactionDate)
    }

    @Test
    fun transactionRowsGiveTheHistoryTransactionsTheirIdNumberTypeAndDetails() {
        // The CashAccount is built directly from an id, without parsing a list.
        val page = CashAccountTransactionsResponse(Mas2Account(CashAccount("a1"), "c1"), 30)
        page.parseBody(moshi, reader("""{"transactions":[{"amount":-120,"type":"SWISH","transactionId":"t9","transactionNumber":41,
            "typeDescription":"Swish","additionalInfo":{"swish_receiver_number":"0701234567","exchange_rate":1.5,"unknown":1}},
            {"amount":5,"type":"BGC"}]}"""))
        // bban1 is the second argument, and the assertions show it becomes each row's title.
        val rows = page.data!!.transactions.map { Mas2Transaction(it, "bban1") }
        val swish = rows[0]
        // type SWISH maps to SebTransactionType.swish, transactionId t9 becomes detail, and
        // transactionNumber 41 becomes rowId 41L.
        assertEquals(SebTransactionType.swish, swish.transactionType)
        assertEquals("t9", swish.detail)
        assertEquals(41L, swish.rowId)
        assertEquals("bban1", swish.title)
        assertEquals("Swish", swish.transactionData.typeDescription)
        // Known additionalInfo keys keep their snake_case names; exchange_rate 1.5 reads as
        // BigDecimal 1.5, and the unknown key is skipped without error.
        assertEquals("0701234567", swish.transactionData.additionalInfo!!.swish_receiver_number)
        assertEquals(BigDecimal("1.5"), swish.transactionData.additionalInfo!!.exchange_rate)
        // A code that names no transaction type, and a row without number or details
        assertEquals(SebTransactionType.unknown, rows[1].transactionType)
        // A missing transactionNumber gives rowId 0, not null.
        assertEquals(0L, rows[1].rowId)
        assertNull(rows[1].transactionData.additionalInfo)
    }

    @Test
    fun applicationContentCarriesTheInfoMessageTexts() {
        val response = ApplicationContentResponse()
        // kreditenTitelZ is an explicit null and kontotitelBetreffZ is absent altogether; both
        // come out null.
        response.parseBody(moshi, reader("""{"result":{"content":{"sparenTitelZ":"Spara","sparenTextZ":"Kort","kreditenTitelZ":null}}}"""))
        val content = response.data!!.result!!.content!!
        assertEquals("Spara", content.sparenTitelZ)
        assertEquals("Kort", content.sparenTextZ)
        assertNull(content.kontotitelBetreffZ)
    }

    /**
     * The test passes only if a JsonDataException escapes; the final parse is the call meant to
     * raise it, after all assertions above have run.
     */
    @Test(expected = JsonDataException::class)
    fun tokensAreReadAndATokenAnswerWithoutLifetimeRefused() {
        val token = OAuthTokenResponse()
        // expires_in 600 is read as a Long.
        token.parseBody(moshi, reader("""{"access_token":"at","refresh_token":"rt","expires_in":600,"token_type":"Bearer"}"""))
        assertEquals("at", token.responseData!!.accessToken)
        assertEquals("rt", token.responseData!!.refreshToken)
        assertEquals(600L, token.responseData!!.expiresIn)

        val grant = OAuthGrantResponse()
        // The grants are kept in order, each with its own token list, and code is read beside
        // them.
        grant.parseBody(moshi, reader("""{"code":"t2","grants":[{"id":"g1","tokens":[{"id":"t1"}]},{"id":"g2","tokens":[{"id":"t2"}]}]}"""))
        assertEquals("t2", grant.responseData!!.code)
        assertEquals(listOf("g1", "g2"), grant.responseData!!.grants!!.map { it.id })
        assertEquals("t2", grant.responseData!!.grants!![1].tokens[0].id)

        // Only access_token is given, so reading this answer without expires_in throws.
        OAuthTokenResponse().parseBody(moshi, reader("""{"access_token":"at"}"""))
    }
}
