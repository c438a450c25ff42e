/*
 * Runs P27AccountsRepository over a real Retrofit and OkHttp stack whose interceptor answers every
 * request with the current code and body. The tests check how account groups map to accounts, that
 * a 503 becomes an AccountsBFFException carrying that status, and how account information items
 * are mapped. They also check that a later setSelectedAccount rename changes the name shown.
 */
package se.sollenia.lib.data.repositories.accounts

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.lib.domain.model.accounts.AccountInformation
import se.sollenia.lib.domain.model.accounts.AccountsBFFException
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.accounts.AccountsNetwork

/** The backend is an interceptor that answers with the code and body set last; nothing leaves the machine. */
@RunWith(RobolectricTestRunner::class)
class P27AccountsRepositoryTest {

    /**
     * Read when a request is answered, so each test sets code and body before triggering a fetch.
     */
    private var code = 200
    private var body = ""

    /**
     * Built during instance construction; JUnit makes a new instance per test, so each test starts
     * with code 200 and an empty body.
     */
    private val repository = run {
        val backend = Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/api/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build()
        P27AccountsRepository(AccountsNetwork(retrofit), Dispatchers.Unconfined)
    }

    /** Each account carries its group; unknown alias types and product types fall away; more pages are told. */
    /** The call runs on OkHttp's thread: waits for the answer. */
    private fun loadAccounts() = runBlocking {
        // Waits for the first Success or Error, skips any other emission, and fails after 5000 ms.
        withTimeout(5000) { repository.observeAccountBalance(true).first { it is Result.Success || it is Result.Error } }
    }

    @Test
    fun mapsTheAccountsList() {
        // The first group has an owner, FOREIGN and EUR. The second has nulls for all three, plus
        // one account with product type SALARY, null active and null aliases. totalCount is 3,
        // while only two accounts are sent.
        body = """{"accountGroups": [{"owner": {"name": "Anna"}, "currencyType": "FOREIGN", "currencyCode": "EUR", "accounts": [
            {"resourceId": "r1", "accountNumber": "5000 11 222", "name": "Euro", "alias": null, "currency": "EUR",
             "bookedBalance": "1200.50", "availableBalance": "1000", "productType": "ISK_DEPOSIT_ACCOUNT", "active": true,
             "owner": {"name": "Anna"}, "aliases": [{"type": "BG", "value": "123-4567"}, {"type": "IBAN", "value": "SE00"}]}]},
            {"owner": null, "currencyType": null, "currencyCode": null, "accounts": [
            {"resourceId": "r2", "accountNumber": "5000 11 333", "name": "Lön", "alias": "Mat", "currency": "SEK",
             "bookedBalance": "-5", "availableBalance": "0", "productType": "SALARY", "active": null,
             "owner": null, "aliases": null}]}], "pagination": {"totalCount": 3}}"""
        val accounts = (loadAccounts() as Result.Success).data
        // Accounts come out in the order of their groups and of the accounts within them.
        val euro = accounts[0]
        assertEquals(BigDecimal("1200.50"), euro.bookedBalance)
        assertEquals(P27Account.ProductType.ISK_DEPOSIT_ACCOUNT, euro.productType)
        // Of the BG and IBAN aliases, only the BG one is kept.
        assertEquals(listOf(P27Account.Alias(P27Account.Alias.Type.BG, "123-4567")), euro.aliases)
        // The group is built from the owner, currency type and currency code of the account's
        // group, not from the account's own fields.
        assertEquals(P27Account.Group(P27Account.Owner("Anna"), P27Account.Group.CurrencyType.FOREIGN, "EUR"), euro.group)
        // SALARY does not drop the account; its product type becomes OTHER.
        assertEquals(P27Account.ProductType.OTHER, accounts[1].productType)
        // A group whose owner, currency type and code are all null gives its account a null group.
        assertNull(accounts[1].group)
        // True after an answer whose totalCount, 3, is above the two accounts it carried.
        assertEquals(true, repository.observeAccounts().value)
    }

    @Test
    fun aFailedFetchIsAnAccountsError() {
        // The body stays empty; only the status decides the result.
        code = 503
        val error = loadAccounts() as Result.Error
        // statusCode holds the HTTP code of the failed answer, here 503.
        assertEquals(503, (error.exception as AccountsBFFException).statusCode)
    }

    /** Items by their type; an action the app doesn't know shows as a plain value; a rename shows the new name. */
    @Test
    fun mapsAccountInformationAndRenames() = runBlocking {
        // ChangeAccountName gives an ActionItem, Close a KeyValueItem with its null value,
        // LinkKeyValue a LinkItem with null value and the link, and KeyValueList a
        // KeyValueListItem with both values.
        body = """{"retrievedDateTime": null, "resourceId": "r1", "groups": [{"title": "Konto", "items": [
            {"type": "ActionableKeyValue", "title": "Namn", "value": "Lön", "values": null, "action": "ChangeAccountName", "link": null},
            {"type": "ActionableKeyValue", "title": "Stäng", "value": null, "values": null, "action": "Close", "link": null},
            {"type": "LinkKeyValue", "title": "Villkor", "value": null, "values": null, "action": null, "link": "https://bank.example/v"},
            {"type": "KeyValueList", "title": "Ägare", "value": null, "values": ["Anna", "Bo"], "action": null, "link": null}]}]}"""
        // This first fetch loads the information that the rename below edits.
        repository.fetchAccount("r1")
        // The rename puts the new name into the value of the ChangeAccountName item, replacing the
        // value the body sent.
        repository.setSelectedAccount("Mat", "r1")
        // The second fetch's current value is read at once and already shows the renamed item.
        val items = (repository.fetchAccount("r1").value as Result.Success).data.groups.single().items
        assertEquals(
            listOf(
                AccountInformation.Item.ActionItem("Namn", "Mat", AccountInformation.Item.Action.ChangeAccountName),
                AccountInformation.Item.KeyValueItem("Stäng", null),
                AccountInformation.Item.LinkItem("Villkor", null, "https://bank.example/v"),
                AccountInformation.Item.KeyValueListItem("Ägare", listOf("Anna", "Bo")),
            ),
            items,
        )
        // LinkItem is also Actionable, and its payload ends with the link's path.
        assertTrue((items[2] as AccountInformation.Item.Actionable).payload.endsWith("/v"))
    }
}
