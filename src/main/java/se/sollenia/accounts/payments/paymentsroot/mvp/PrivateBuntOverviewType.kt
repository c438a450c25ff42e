/*
 * Declares an enum of overview types whose sole constant is PRIVATE_TO_SEND.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

enum class PrivateBuntOverviewType {
    PRIVATE_TO_SEND
}
