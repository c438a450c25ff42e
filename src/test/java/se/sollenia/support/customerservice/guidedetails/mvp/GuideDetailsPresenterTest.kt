/*
 * Tests the guide details presenter against a fake model. The model returns a guide with one
 * option that has no details and two meeting bookings, and contact methods made of two phone
 * entries and a chat. The attached view keeps the contact rows it gets and records each option
 * body, address and error as a string. Restoring with no state and starting the presenter loads
 * the guide and its contact rows before each test.
 */
package se.sollenia.support.customerservice.guidedetails.mvp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.network.api.customerservice.GuideDetails
import se.sollenia.network.api.customerservice.GuideDetails.YourMeetingBooking
import se.sollenia.network.api.customerservice.ListContactMethodsResponse
import se.sollenia.network.api.customerservice.ListContactMethodsResponse.Exit
import se.sollenia.network.api.customerservice.ListContactMethodsResponse.NetworkContactMethod
import se.sollenia.network.api.customerservice.Option
import se.sollenia.support.customerservice.models.ContactMethod
import se.sollenia.support.customerservice.models.Exit as PhoneExit

@RunWith(RobolectricTestRunner::class)
class GuideDetailsPresenterTest {
    /**
     * Builds a phone contact method with a single exit whose number may be null.
     */
    private fun phone(number: String?) = NetworkContactMethod("phone", "Customer service", "24/7", listOf(Exit(Exit.Action(Exit.Phone(number)))))

    private var answers = 0
    private val model = object : GuideDetailsModelContract {
        override fun hasOptions() = false
        override fun getGuideId() = "7"
        override fun getRouter() = Unit
        override fun onLoad() {}
        // Option o1 comes without details, so showing it requires the answer to be fetched. The
        // two bookings differ only by environment.
        override suspend fun fetchGuideDetails(guideId: Int) = GuideDetails(
            guideId, "Cards", "body", listOf(Option("o1", "Lost card", null)), null,
            listOf(YourMeetingBooking(YourMeetingBooking.Environment.TEST, "t1"), YourMeetingBooking(YourMeetingBooking.Environment.PROD, "p1")),
            "allowed",
        )
        // Counts the answer fetches, so the test can show that a repeated tap reuses the first
        // answer.
        override suspend fun submitAnswer(guideId: Int, answer: String): GuideDetails {
            answers++
            return GuideDetails(9, null, "answer $answer", null, null)
        }
        // One phone entry has a number and one has none. The chat entry has no exits at all.
        override suspend fun fetchContactMethods(guideId: Int) =
            ListContactMethodsResponse(listOf(phone("+46 8 000"), phone(null), NetworkContactMethod("chat", "Chat", null, emptyList())))
        override suspend fun invalidateMeetings() {}
        override fun getBookingBaseUrl() = "https://book.example/"
    }
    private var methods: List<ContactMethod> = emptyList()
    private val shown = mutableListOf<String>()
    private val presenter = GuideDetailsPresenter(7, true, model).apply {
        attach(object : GuideDetailsView {
            override fun showEmptyState() {}
            override fun showError(throwable: Throwable) { shown += "error" }
            override fun showGuideDetails(guideDetails: GuideDetails, items: ArrayList<ContactMethod>) { methods = items }
            override fun showLoading() {}
            override fun showOption(option: Option) { shown += option.details?.body.orEmpty() }
            override fun showUrl(url: String) { shown += "url $url" }
        })
        restoreState(null)
        start()
    }

    @Test
    fun phoneLinesThenTheProductionBookingThenTheSecureMessageAreOffered() {
        val phone = methods[0] as ContactMethod.Phone
        // Only the exit that has a number is offered in the first row.
        assertEquals(listOf(PhoneExit.Phone("Customer service", "24/7", "+46 8 000")), phone.exits)
        // The url is the base url with the PROD booking's id appended. The TEST booking appears
        // nowhere.
        assertEquals("https://book.example/p1", (methods[1] as ContactMethod.BookMeeting).url)
        // Three rows in all: phone, booking and secure message. The chat entry gets no row, and
        // the null-numbered phone entry gets no row of its own.
        assertEquals(3, methods.size)
        assertEquals(true, methods[2] is ContactMethod.SecureMessage)
    }

    @Test
    fun anAnswerIsFetchedOnceAndAnUnknownOptionOpensAsAnAddress() {
        presenter.onLinkClicked("o1")
        presenter.onLinkClicked("o1")
        presenter.onLinkClicked("elsewhere")
        // The first tap fetches and shows the answer. The second tap shows the same body without
        // fetching again. An id matching no option is passed unchanged to showUrl.
        assertEquals(listOf("answer o1", "answer o1", "url elsewhere"), shown)
        assertEquals(1, answers)
    }
}
