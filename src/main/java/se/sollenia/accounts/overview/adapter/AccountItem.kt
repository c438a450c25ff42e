package se.sollenia.accounts.overview.adapter

/**
 * An account row's item as the click dispatcher's kind 9 casts it. Nothing builds one yet, so only
 * the type it casts to stands here.
 */
interface AccountItem {
    /** An action picked on an account row. */
    interface Action
}
