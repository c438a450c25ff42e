package se.sollenia.support.customerservice.categories.mvp

import se.sollenia.network.api.customerservice.CustomerServiceCachedData
import se.sollenia.network.api.customerservice.CustomerServiceService
import se.sollenia.support.customerservice.overview.mvp.GuidesOverviewModel

/**
 * A category's guides, a page at a time (AccountDetailsModelFactory's default case): the guides
 * overview's model does this; the screens' cache holds no guides, so it is not read.
 */
class GuidesByCategoryModel(service: CustomerServiceService, cachedData: CustomerServiceCachedData) :
    CategoriesModel by GuidesOverviewModel(service)
