package backpress

/**
 * A screen that handles the back key and the toolbar's up button itself before its activity does;
 * each returns true when it was handled there. Up is handled as back unless the screen says
 * otherwise.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean

    fun onUpPressed(): Boolean = onBackPressed()
}
