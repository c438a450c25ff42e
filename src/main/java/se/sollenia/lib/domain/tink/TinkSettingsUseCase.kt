package se.sollenia.lib.domain.tink

/** A bank's connection settings as CardServicesProvider (kind 2) hands them to AggregationSettingsModelImpl: the user's connected providers. */
class TinkSettingsUseCase(val getConnectedProviders: GetConnectedProvidersUseCase)
