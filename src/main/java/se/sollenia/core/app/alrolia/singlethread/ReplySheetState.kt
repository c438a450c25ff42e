package se.sollenia.core.app.alrolia.singlethread

/**
 * Three states in declaration order; reordering them changes their ordinals.
 */
internal enum class ReplySheetState {
    EXPANDED,
    GROWING,
    LOCKED,
}
