/*
 * Names a row's place in a section: top, middle, bottom, or alone.
 */
package se.sollenia.common.ui.extensions

enum class SectionPosition {
    TOP,
    MIDDLE,
    BOTTOM,
    ALONE,
}
