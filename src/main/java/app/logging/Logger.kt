package app.logging

/**
 * The app's log under the name the mappers import; the same log as [logging.Logger2].
 */
class Logger {
    companion object : logging.Logger2.Delegate()
}
