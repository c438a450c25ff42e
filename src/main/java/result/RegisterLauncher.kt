package result

import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import results.registerOnResult

/** Registers [contract] for [fragment]'s activity results, as registerOnResult does. */
fun <I, O> registerLauncher(fragment: Fragment, contract: ActivityResultContract<I, O>) = fragment.registerOnResult(contract)
