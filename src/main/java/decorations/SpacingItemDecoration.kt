package decorations

/** decoration.SpacingItemDecoration under the name these callers import. */
typealias SpacingItemDecoration = decoration.SpacingItemDecoration
