package se.sollenia.core.app.tink

import app.core.BackendProvider
import app.ui.binding.AppDependencies

/** The similar-transactions screen's MAS path's injector step: the provider hands itself on as the app's dependencies (the result is not read). */
internal fun BackendProvider.inject(): AppDependencies = this
