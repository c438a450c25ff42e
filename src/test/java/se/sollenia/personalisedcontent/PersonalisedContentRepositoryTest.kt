/*
 * Fetches one fixed content page through PersonalisedContentRepositoryImpl and a real
 * PersonalisedContentService, then flattens it into list rows with
 * PersonalisedContentUtils.toItems. The page is built as JSON text by node and link, and is served
 * by an interceptor that answers every request alike. One test checks the row kinds, order, card
 * fields and isSameItem; the other checks the link kinds, hasLink and the placeholder drawable for
 * each card size.
 */
package se.sollenia.personalisedcontent

import com.squareup.moshi.Moshi
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentService
import se.sollenia.network.api.personalisedcontent.PersonalisedContentTabContext
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.LargeCard
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.SmallCard
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.SectionHeader
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R

/** The content backend is an interceptor that answers with one page; nothing leaves the machine. */
@RunWith(RobolectricTestRunner::class)
class PersonalisedContentRepositoryTest {

    /**
     * Wraps one node: metadata with the given type and sourceId and always language sv, then extra
     * spliced in after the metadata object, so extra must start with a comma.
     */
    private fun node(type: String, id: String, extra: String = "") =
        """{"metadata":{"type":"$type","language":"sv","sourceId":"$id"}$extra}"""

    /**
     * Starts with a comma so it can be appended to a node's extra; target is reused as the last
     * path segment of url.
     */
    private fun link(target: String) = ""","link":{"friendlyUrl":"f","url":"https://x/$target","title":null,"target":"$target"}"""

    /**
     * The tree is page Utforska holding a large card with an external link, section Tips with
     * small cards Lån (internal link) and Kort (no link), and an untitled empty section.
     */
    private val page = node("ContentPage", "page", ""","heading":"Utforska","children":[""" +
        node("LargeCardBlock", "top", ""","heading":"Spara","body":"Fonder","image":"https://x/i.png"${link("external")}""") + "," +
        node("SectionBlock", "tips", ""","heading":"Tips","children":[""" +
            node("SmallCardBlock", "a", ""","heading":"Lån"${link("internal")}""") + "," +
            node("SmallCardBlock", "b", ""","heading":"Kort"""") + "]") + "," +
        node("SectionBlock", "untitled", ""","children":[]""") + "]")

    /**
     * Lazy, so the client is built on the first fetch; the interceptor ignores the request path.
     */
    private val repository by lazy {
        val backend = Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(page.toResponseBody("application/json".toMediaType())).build()
        }
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/")
            .client(OkHttpClient.Builder().addInterceptor(backend).build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
        PersonalisedContentRepositoryImpl(PersonalisedContentService(retrofit, AppConfig { "http://localhost/proxy" }))
    }

    /**
     * The cast throws ClassCastException if the repository returns anything but a Section for the
     * page.
     */
    private fun fetchRows() = runBlocking {
        val content = repository.fetchContent(
            PersonalisedContentContext(PersonalisedContentFlavorContext.PRIVATE, PersonalisedContentTabContext.SAVINGS, false))
        PersonalisedContentUtils.toItems(content as PersonalisedContent.Section)
    }

    @Test
    fun fetchedPageIsListedAsSectionHeadersAndCards() {
        val rows = fetchRows()
        // The page's own heading and a section without one give no header.
        assertEquals(listOf(LargeCard::class, SectionHeader::class, SmallCard::class, SmallCard::class), rows.map { it::class })
        val large = rows[0] as LargeCard
        assertEquals("Spara", large.content.title)
        assertEquals("Fonder", large.content.description)
        assertEquals("https://x/i.png", large.content.image)
        assertEquals("Tips", (rows[1] as SectionHeader).title)
        assertEquals(listOf("Lån", "Kort"), rows.drop(2).map { (it as PersonalisedContentItem).content.title })
        // isSameItem still holds for a copy whose title differs, and not for the other small card,
        // so a title edit does not make a new item.
        assertTrue(rows[2].isSameItem(SmallCard((rows[2] as SmallCard).content.copy(title = "other"))))
        assertFalse(rows[2].isSameItem(rows[3]))
    }

    @Test
    fun linkKindsAndDemoPlaceholders() {
        // Destructured in page order as the large card, Lån and Kort; fewer than three cards would
        // throw IndexOutOfBoundsException.
        val (external, internal, none) = fetchRows().filterIsInstance<PersonalisedContentItem>().map { it.content }
        assertTrue(PersonalisedContentUtils.isExternalLink(external))
        assertFalse(PersonalisedContentUtils.isInternalLink(external))
        assertTrue(PersonalisedContentUtils.isInternalLink(internal))
        assertTrue(PersonalisedContentUtils.hasLink(internal))
        // A card without a link gets an empty one: neither kind, no link icon.
        assertFalse(PersonalisedContentUtils.hasLink(none))
        assertFalse(PersonalisedContentUtils.isExternalLink(none) || PersonalisedContentUtils.isInternalLink(none))
        // The large card's content maps to the large placeholder, and a small card's content to
        // the small one.
        assertEquals(R.drawable.personalised_content_placeholder_large, PersonalisedContentUtils.placeholderRes(external))
        assertEquals(R.drawable.personalised_content_placeholder_small, PersonalisedContentUtils.placeholderRes(internal))
    }
}
