/*
 * Turns a zero-based page number into the service's limit and offset, and serves both the overview
 * and the categories screen from one service.
 */
package se.sollenia.support.customerservice.overview.mvp

import se.sollenia.network.api.customerservice.Category
import se.sollenia.network.api.customerservice.CustomerServiceService
import se.sollenia.network.api.customerservice.ListGuidesResponse
import se.sollenia.support.customerservice.categories.mvp.CategoriesModel

/** The guide categories and their guides, a page of [PAGE_SIZE] at a time, from the customer service. */
class GuidesOverviewModel(private val service: CustomerServiceService) : CustomerServiceOverviewModel, CategoriesModel {
    /**
     * A response without categories gives an empty list, not null.
     */
    override suspend fun fetchCategories(): List<Category> = service.listCategories().categories.orEmpty()

    override suspend fun fetchCategoryGuides(categoryId: Int): ListGuidesResponse = fetchGuides(categoryId, 0)

    /**
     * Page 2 asks for 10 guides starting at offset 20; fetchCategoryGuides is page 0.
     */
    override suspend fun fetchGuides(categoryId: Int, page: Int): ListGuidesResponse =
        service.listCategoryGuides(categoryId, PAGE_SIZE, page * PAGE_SIZE)

    companion object {
        const val PAGE_SIZE = 10
    }
}
