package se.sollenia.lib.domain.tink

/** Built by DomainComponentImpl; nothing reads getAdapterErrorFactory yet, so it has no members. */
class AdapterErrorFactory(
    private val privatePaymentsModel: PrivatePaymentsModel,
    private val adapterErrorRepository: AdapterErrorRepository,
)
