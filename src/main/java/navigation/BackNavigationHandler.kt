package navigation

/**
 * A screen that takes its toolbar's close (home) button, as well as the back key, itself: the
 * activity asks the shown screen, and closes as usual only when the screen did not handle it.
 */
interface BackNavigationHandler : WebViewCallbacks {
    /** Handles the close button; true when it was handled here. */
    fun onCloseRequested(): Boolean = onNavigateUp()

    /** The close (up) button under the name some screens handle it by. */
    fun onNavigateUp(): Boolean = handleBackNavigation()

    /** The close (up) button under the name the accounts web screen overrides. */
    fun handleBackNavigation(): Boolean = false
}
