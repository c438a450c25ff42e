package common

import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.network.api.tink.model.NetworkTinkCategory

/** The aggregator's category list as the category set that the Tink repository caches. */
fun List<NetworkTinkCategory>.toPortfolios(): TinkPortfolios = TinkPortfolios(map { TinkCategory(it.id, it.code) })
