package navigation

/** A screen that its child screens hand the back key on to. */
interface BackPressHandler {
    fun handleBack()
}
