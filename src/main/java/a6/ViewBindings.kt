package a6

/** The binding helpers of views.ViewBindings under the names these callers import. */
typealias ViewBindings = views.ViewBindings

typealias ViewBindingHelper = views.ViewBindings
