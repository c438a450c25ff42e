package mappers

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType
import se.sollenia.network.api.tink.model.NetworkTinkAccount
import se.sollenia.network.api.tink.model.NetworkTinkProviders
import se.sollenia.network.api.tink.model.NetworkTinkUserProfile

class TinkMappersTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** The provider's icon comes from its images; the raw flow, access and status names pass through. */
    @Test
    fun mapsTheProvidersAnswer() {
        val answer = moshi.adapter(NetworkTinkProviders::class.java).fromJson(
            """{"providers": [{"id": "p1", "name": "se-bank-ob", "displayName": "Banken", "authenticationFlow": "REDIRECT",
               "accessType": "OPEN_BANKING", "nonBlockingAisState": null, "images": {"icon": "https://cdn.example/b.png", "banner": null},
               "status": "ENABLED"}]}""")!!
        assertEquals(
            TinkProvider("p1", "se-bank-ob", "Banken", "REDIRECT", "OPEN_BANKING", null, "https://cdn.example/b.png", "ENABLED"),
            answer.providers.single().toProvider(),
        )
    }

    /** The budget period's day and mode travel under the aggregator's names and back unchanged. */
    @Test
    fun aProfileGoesOutAndComesBackTheSame() {
        val profile = TinkUserProfile("sv_SE", 25, "MONTHLY_ADJUSTED", TinkUserProfile.NotificationSettings(true, false, true, false))
        val json = moshi.adapter(NetworkTinkUserProfile::class.java).toJson(profile.toNetworkUserProfile())
        assertEquals(true, json.contains("\"periodAdjustedDay\":25"))
        assertEquals(profile, moshi.adapter(NetworkTinkUserProfile::class.java).fromJson(json)!!.toUserProfile())
    }

    /**
     * An account's settings go out with it to be saved and come back; an answer without them is
     * counted and categorised. Leaving it out of the statistics keeps it categorised; out of search
     * too, it is not.
     */
    @Test
    fun anAccountsSettingsTravelWithIt() {
        val adapter = moshi.adapter(NetworkTinkAccount::class.java)
        val account = TinkAccount("a1", "Lön", "CHECKING", "c1", TinkAccountExclusionType.pfm_data, shared = true)
        assertEquals(account, adapter.fromJson(adapter.toJson(account.toNetworkAccount()))!!.toAccount())
        assertEquals(listOf(false, true, AccountCategory.accountsAndCreditCards), listOf(account.included, account.categorized, account.category))

        val plain = adapter.fromJson("""{"id": "a2", "name": "Spar", "type": "SAVINGS"}""")!!.toAccount()
        assertEquals(listOf(true, true, false, AccountCategory.savings), listOf(plain.included, plain.categorized, plain.shared, plain.category))

        account.exclusionType = TinkAccountExclusionType.pfm_and_search
        assertEquals(false, account.categorized)
    }
}
