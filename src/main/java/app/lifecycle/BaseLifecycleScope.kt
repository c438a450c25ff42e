package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

/** The coroutine scope of the fragment's view: its work ends with the view; asked for before the view exists, it throws. */
fun Fragment.requireBaseLifecycleScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope
