package se.sollenia.core.app.alrolia.models

/**
 * AlroLiaThreadFactory maps the author, member and read-status type strings to these
 * values. SUPPORT is the fallback for any unmatched string.
 */
enum class PersonType {
    ADVISOR, CUSTOMER, SUPPORT;

    companion object
}
