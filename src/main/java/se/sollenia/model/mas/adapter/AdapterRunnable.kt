package se.sollenia.model.mas.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runnable that launches a MasAdapter coroutine on the main dispatcher, chosen by code.
 */
class AdapterRunnable (private val mas: MasAdapter, code: Int) : Runnable {

    private val code: Int = code

    override fun run() {
        // Only code 0 selects the pending-login check; any other value, including negatives, runs
        // verifyOtpSuccess. Each run launches on a new Main scope.
        when (code)  {
            0 ->
                CoroutineScope(Dispatchers.Main).launch { mas.runCheckDigipassVerifyBankIdToPendingLogin() }
            else ->
                CoroutineScope(Dispatchers.Main).launch { VerifyOtpSuccessAction(mas).run() }
        }
    }
}
