/*
 * Fetches customer service guides by passing the free-text query and item offset straight to the
 * network service, always asking for pages of 10.
 */
package se.sollenia.support.customerservice.search.mvp

import se.sollenia.network.api.customerservice.CustomerServiceService
import se.sollenia.network.api.customerservice.ListGuidesResponse

internal class CustomerServiceGuideRepository(private val networkService: CustomerServiceService) :
    GuideSearchModel {

    override suspend fun searchGuides(query: String, offset: Int): ListGuidesResponse {
        return networkService.listGuides(pageSize = PAGE_SIZE, offset = offset, freeText = query)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
