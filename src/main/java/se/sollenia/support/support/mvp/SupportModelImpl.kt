package se.sollenia.support.support.mvp

import se.sollenia.core.app.repositories.AdvisoryToolsRepository
import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.customerservice.CustomerServiceCachedData
import se.sollenia.network.api.customerservice.CustomerServiceService
import se.sollenia.support.yourmeeting.YourMeetingsRepository
import support.lazy.LazyRepository

internal class SupportModelImpl(
  alroLiaRepositoryWrapper: LazyRepository<AlroLiaRepository>,
  yourMeetingsRepositoryWrapper: LazyRepository<YourMeetingsRepository>,
  private val networkService: CustomerServiceService,
  private val customerServiceViewCachedData: CustomerServiceCachedData,
  private val advisoryToolsRepository: AdvisoryToolsRepository,
) : SupportModel {

  /**
   * Both wrappers are unwrapped once, at construction, not on each call.
   */
  private val alroLiaRepository = alroLiaRepositoryWrapper.get()
  private val yourMeetingsRepository = yourMeetingsRepositoryWrapper.get()

  override suspend fun countPendingItems(skipCache: Boolean) =
      alroLiaRepository.fetchUnreadCount(skipCache)

  /**
   * The network is queried only when no categories are cached. Only a non-null result is cached,
   * so a null response is retried on the next call.
   */
  override suspend fun getCategories() =
      customerServiceViewCachedData.categories
          ?: networkService.listCategories().categories?.also {
            customerServiceViewCachedData.categories = it
          }

  @Throws(SebNetworkException::class)
  override suspend fun fetchEconomicAdvice(): EconomicAdviceResponse =
      advisoryToolsRepository.fetchEconomicAdvices()

  /**
   * Reads meetings.value only after fetchYourMeetings returns, so the result reflects this fetch.
   */
  override suspend fun fetchMeetings(refresh: Boolean) =
      yourMeetingsRepository.run {
        fetchYourMeetings(refresh)
        meetings.value
      }

  override fun refresh() {
    alroLiaRepository.loaded = false
  }

  override fun hasEconomicAdvice(): Boolean {
    return alroLiaRepository.loaded
  }
}
