/*
 * Names the three card spacing modes a decorator can be set to.
 */
package se.sollenia.common.ui.adapters.decorator

enum class CardSpacingMode {
    ALL,
    BETWEEN,
    SIDES_ONLY,
}
