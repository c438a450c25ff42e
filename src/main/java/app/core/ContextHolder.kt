package app.core

/** The application's context holder under the name the notification handler imports. */
typealias ContextHolder = app.cache.ContextHolder
