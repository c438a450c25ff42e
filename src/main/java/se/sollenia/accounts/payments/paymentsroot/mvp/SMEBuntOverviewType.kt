/*
 * Enumerates six bunt overview kinds; the file holds no logic.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

enum class SMEBuntOverviewType {
    FILES_TO_SIGN,
    FILES_TO_ATTEST,
    FILES_PENDING_ATTEST,
    FILES_PENDING_ATTEST_P27,
    FILES_TO_ADD,
    BUSINESS_ARENA_BASKET
}
