/*
 * Thread status; only a "locked" string, in any case, maps to LOCKED.
 */
package se.sollenia.core.app.alrolia.models

enum class ThreadState {
    LOCKED,
    ACTIVE
}
