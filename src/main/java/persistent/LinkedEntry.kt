package persistent

import bindings.ViewBindings

/** An element's neighbours in a persistent set's insertion order; END_OF_CHAIN where there is none. */
class LinkedEntry(
    val previous: Any? = ViewBindings.END_OF_CHAIN,
    val next: Any? = ViewBindings.END_OF_CHAIN,
)
