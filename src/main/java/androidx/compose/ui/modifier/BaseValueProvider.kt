package androidx.compose.ui.modifier

import android.content.Context

/**
 * The program's own base of value providers under this library package (not part of Compose):
 * [provide] gives the provided value; a provider made with a context gives that context unless it
 * overrides [provide].
 */
open class BaseValueProvider(private val context: Context? = null) {
    open fun provide(): Any = checkNotNull(context) { "no value to provide" }
}
