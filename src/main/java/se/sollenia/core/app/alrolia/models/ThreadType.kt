/*
 * Thread category; the factory maps unmatched API type strings to ADVISOR_CUSTOMER.
 */
package se.sollenia.core.app.alrolia.models

enum class ThreadType {
    ADVISOR_CUSTOMER, CUSTOMER_SUPPORT, SUPPORT_CUSTOMER;

    companion object
}
