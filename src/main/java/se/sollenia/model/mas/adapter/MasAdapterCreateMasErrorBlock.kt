/*
 * Posts a task on eventBus that runs triggerLogout with null.
 */
package se.sollenia.model.mas.adapter

internal fun MasAdapter.runCreateMasError() = eventBus.post {
    triggerLogout(null)
}
