package se.sollenia.core.app.main

/** The app-wide session handler that BaseApplication registers in Globals at start. */
class GlobalSessionHandler

/** The app-wide error handler that BaseApplication registers in Globals at start. */
class GlobalErrorHandler
