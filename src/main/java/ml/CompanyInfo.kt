package ml

import se.sollenia.model.mas.adapter.model.MasCompanyMessageStatus

/**
 * A company (role) that the user can act for, with the customer behind it and the message the
 * bank holds for it (a blocking one keeps the role from being activated).
 */
data class CompanyInfo(
    val customer: Customer,
    val companyMessageStatus: MasCompanyMessageStatus = MasCompanyMessageStatus.NONE,
    val companyMessage: Message? = null,
) {
    data class Customer(val customerNo: String?)

    /** The bank's message for the company: its title and text. */
    data class Message(val title: String?, val text: String?)

    fun messageStatus(): MasCompanyMessageStatus = companyMessageStatus

    fun message(): Message? = companyMessage
}
