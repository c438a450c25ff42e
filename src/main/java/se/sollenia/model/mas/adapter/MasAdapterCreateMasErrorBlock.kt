package se.sollenia.model.mas.adapter

internal fun MasAdapter.runCreateMasError() = runBlock<Unit> {
    // Any MAS error creation ends in a logout, passed null.
    triggerLogout(null)
}
