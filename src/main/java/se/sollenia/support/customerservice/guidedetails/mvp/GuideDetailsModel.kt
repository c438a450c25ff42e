package se.sollenia.support.customerservice.guidedetails.mvp

import config.AppConfig
import se.sollenia.network.api.customerservice.CustomerServiceCachedData
import se.sollenia.network.api.customerservice.CustomerServiceService
import support.lazy.LazyRepository

/**
 * A guide's data from the customer service: its details, the guide an answer leads to, and the
 * ways to get in touch about it. The secure messages and meetings repositories come in that order.
 */
class GuideDetailsModel(
    private val service: CustomerServiceService,
    alroLiaRepository: LazyRepository<*>,
    private val yourMeetingsRepository: LazyRepository<*>,
    private val appConfig: AppConfig,
    cachedData: CustomerServiceCachedData,
) : GuideDetailsModelContract {

    /** The model holds no guide of its own: the presenter fetches by its guide id. */
    override fun hasOptions() = false

    override fun getGuideId() = ""

    override fun getRouter() {}

    override fun onLoad() {}

    override suspend fun fetchGuideDetails(guideId: Int) = service.getGuideDetails(guideId)

    override suspend fun submitAnswer(guideId: Int, answer: String) = service.submitAnswer(guideId, answer)

    override suspend fun fetchContactMethods(guideId: Int) = service.listContactMethods(guideId)

    override suspend fun invalidateMeetings() = yourMeetingsRepository.get().release()

    /** The booking page's path is a guess; the booking id is appended to it. The base URL has no trailing slash. */
    override fun getBookingBaseUrl() = appConfig.baseUrl() + "/your-meetings/booking/"
}
