package fragments

import androidx.fragment.app.Fragment

import extensions.withArguments as fragmentWithArguments

/** [extensions.withArguments] under the name these callers import. */
fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T = fragmentWithArguments(*arguments)

/** [extensions.withArguments] under the other name these callers use. */
fun <T : Fragment> T.putArguments(vararg arguments: Pair<String, Any?>): T = fragmentWithArguments(*arguments)

/** [putArguments] in the form ConnectEInvoiceActivity calls it, with the fragment first. */
@JvmName("putArgumentsOn")
fun <T : Fragment> putArguments(fragment: T, vararg arguments: Pair<String, Any?>): T = fragment.putArguments(*arguments)
