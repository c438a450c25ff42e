package app.logging

/**
 * The app's log under the name the mappers import; the same log as [logging.TimberLogger].
 */
class Logger {
    companion object : logging.TimberLogger.Delegate()
}
