package settings

/**
 * The app's shared settings as their callers reach them: one instance, got through [getInstance] (the ISK details
 * menu touches it before it is built) and handed out by the app services. No caller reads a member of it.
 */
class AppSettings private constructor() {
    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = instance
    }
}
