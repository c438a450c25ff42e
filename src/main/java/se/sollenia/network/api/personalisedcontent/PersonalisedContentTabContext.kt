/*
 * Picks the accounts/, savings/ or loans/ URL segment in PersonalisedContentService.
 */
package se.sollenia.network.api.personalisedcontent

enum class PersonalisedContentTabContext {
    ACCOUNTS,
    SAVINGS,
    LOANS
}
