package actions

import app.lorvevia.addfiles.BuntAddFilesFragment

/**
 * Runs a step that waits for a screen change to settle. Kind 1 (the one its caller uses) follows
 * the opening of a bunt receipt: when [closeScreen] is set the add-files screen is closed behind it.
 */
class DelayedAction(val kind: Int, val target: Any, val closeScreen: Boolean) : Runnable {
    override fun run() {
        if (kind == 1 && closeScreen) (target as BuntAddFilesFragment).onBackPressed()
    }
}
