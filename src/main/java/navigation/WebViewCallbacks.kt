package navigation

/**
 * A screen that takes the back key itself before its activity does (a web view steps back through
 * its history first): the activity asks the shown screen, and goes back itself only when the
 * screen did not.
 */
interface WebViewCallbacks {
    /** Handles the back key; true when it was handled here (a screen that doesn't, leaves it). */
    fun onBackPressed(): Boolean = navigateBack()

    /** [onBackPressed] under the name the SEB id details screen overrides. */
    fun navigateBack(): Boolean = onBackRequested()

    /** The same, under the name the provider setup screen overrides. */
    fun onBackRequested(): Boolean = false

    /** Whether back is handled by this screen (a container asks the screen it shows). */
    fun isBackHandled(): Boolean = onBackPressed()

    /** Whether the screen may be left through its close (X) button as well as by back. */
    fun allowsCloseNavigation(): Boolean = false

    /** [allowsCloseNavigation] under the name the loans web screen overrides. */
    fun isCloseable(): Boolean = allowsCloseNavigation()

    /** Whether the screen opens web screens of its own (the quick transfer dialogs open none). */
    fun handlesWebViewScreens(): Boolean = false

    /** Whether the screen is shown inside another screen rather than on its own (a dialog is not). */
    fun isEmbedded(): Boolean = false
}
