package helpers

/** Holds the application's state for the global settings; one shared instance. */
class AppStateHolder private constructor() {
    companion object {
        private val instance = AppStateHolder()

        @JvmStatic
        fun inst(): AppStateHolder = instance
    }
}
