package se.sollenia.core.app.tink

/** The update model's refresh timestamps, under the name the external loan's details screen builds them by. */
typealias ConnectedProvidersService = TinkTimestampCache
