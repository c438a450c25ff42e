package se.sollenia.model.mas2.api

import se.sollenia.model.mas.adapter.model.MasError

/**
 * The error of a call to the secure messages service.
 */
class Mas2AlroLiaError : MasError()
