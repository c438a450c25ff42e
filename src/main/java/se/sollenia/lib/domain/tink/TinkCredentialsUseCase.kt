package se.sollenia.lib.domain.tink

import se.sollenia.network.api.tink.TinkDataSource

/** The user's credentials at the aggregator as CardServicesProvider (kind 2) hands them to AggregationSettingsModelImpl: the aggregator's data source. */
class TinkCredentialsUseCase internal constructor(internal val network: TinkDataSource)
