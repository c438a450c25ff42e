package androidx.compose.ui.modifier

import android.content.Context

/**
 * The program's own base of value providers under this library package (not part of Compose):
 * [f] gives the provided value; a provider made with a context gives that context unless it
 * overrides [f].
 */
open class e_2(private val context: Context? = null) {
    open fun f(): Any = checkNotNull(context) { "no value to provide" }
}
