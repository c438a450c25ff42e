package se.sollenia.support.yourmeeting.model

/** Whether a meeting still stands. */
enum class State {
    BOOKED,
    CANCELLED,
}
