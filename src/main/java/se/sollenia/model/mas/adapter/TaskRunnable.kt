/*
 * Runs one of three actions chosen by kind, and payload must be the object that action expects,
 * otherwise the cast throws. Kind 0 polls MBID with zero retries left, kind 1 toggles a
 * QuickTransferFragment's amountFocused, and any other kind toggles a CommonTransferBuilder's.
 */
package se.sollenia.model.mas.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.quicktransfer.accounts.CommonTransferBuilder

// Runnable shared by several posted callbacks; kind selects which one runs.
class TaskRunnable(
    val kind: Int,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { // Poll the MBID status again
                val masAdapter = payload as MasAdapter
                // pollMbid runs in a new coroutine on the main dispatcher; run returns without
                // waiting for it.
                CoroutineScope(Dispatchers.Main).launch {
                    masAdapter.pollMbid(0)
                }
            }
            1 -> {
                val qtf = payload as QuickTransferFragment
                qtf.amountFocused = !qtf.amountFocused
            }
            else -> {
                val ctb = payload as CommonTransferBuilder
                ctb.amountFocused = !ctb.amountFocused
            }
        }
    }
}
