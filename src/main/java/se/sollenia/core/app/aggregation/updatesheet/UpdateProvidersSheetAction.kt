/*
 * Runs one of two fragment calls: action 0 repositions the button, and any other value refreshes
 * state, ignoring null-pointer and illegal-state exceptions.
 */
package se.sollenia.core.app.aggregation.updatesheet

class UpdateProvidersSheetAction(private val fragment: UpdateProvidersSheetFragment, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> fragment.updateButtonPosition()
            else -> try {
                fragment.refreshState()
            } catch (e: NullPointerException) {
            } catch (e: IllegalStateException) {
            }
        }
    }
}
