package results

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

/** Registers [contract] for the fragment's activity results (as registerForActivityResult); the result is not acted on. */
fun <I, O> Fragment.registerOnResult(contract: ActivityResultContract<I, O>): ActivityResultLauncher<I> =
    registerForActivityResult(contract) {}
