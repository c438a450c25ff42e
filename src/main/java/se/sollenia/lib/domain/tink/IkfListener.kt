package se.sollenia.lib.domain.tink

/** Built by DomainComponentImpl; no caller reads a member of it yet. */
class IkfListener(
    private val paymentsView: PaymentsView,
)
