/*
 * Internal names for three categories of message views.
 */
package se.sollenia.common.ui.inlinemessage

internal enum class ViewType {
    TEMPORARY_ERROR,
    PERMANENT_ERROR,
    INFO_MESSAGE
}
