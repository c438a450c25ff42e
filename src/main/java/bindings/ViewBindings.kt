package bindings

/** views.ViewBindings under the name these callers import. */
typealias ViewBindings = views.ViewBindings
