/*
 * Covers picking a category by id, dismissing, and acknowledging a handled event by id.
 */
package se.sollenia.tink.categorization

sealed interface CategoryEvent {
    data class UserSelectedCategory(val categoryId: String) : CategoryEvent
    object Dismiss : CategoryEvent
    data class EventHandled(val eventId: Long) : CategoryEvent
}
