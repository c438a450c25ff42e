package se.sollenia.model.mas.adapter.task

/**
 * The outcome of removing an upcoming transaction: the title and message of the notice that the
 * bank sent with it, either of which may be missing.
 */
class MasRemovedEvent(val title: String?, val message: String?)
