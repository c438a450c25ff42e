package common

/** The application's context holder under the name the private send presenter asks for it by. */
typealias AppContextSingleton = app.cache.ContextHolder
