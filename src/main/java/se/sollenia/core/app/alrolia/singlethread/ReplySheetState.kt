/*
 * Lists the three states a reply sheet can be in: expanded, growing or locked.
 */
package se.sollenia.core.app.alrolia.singlethread

enum class ReplySheetState {
    EXPANDED,
    GROWING,
    LOCKED,
}
