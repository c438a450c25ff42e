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
    val name: String? = null,
    /** The company's payment order settings (ME24), when the bank gives them. */
    val ME24Configuration: ME24Configuration? = null,
) {
    data class Customer(val customerNo: String?)

    /** The company's id (its customer number) and name, as the company picker shows and stores them. */
    data class Details(val id: String, val name: String?)

    val details: Details get() = Details(customer.customerNo.orEmpty(), name)
    val info: Details get() = details
    val company: Details get() = details
    val organization: Organization get() = Organization(customer.customerNo.orEmpty())

    /** The company as the role picker stores its choice: by its customer number. */
    data class Organization(val id: String)
    val masMessageStatus: MasCompanyMessageStatus get() = companyMessageStatus

    /** The bank's message for the company: its title and text. */
    data class Message(val title: String?, val text: String?)

    fun messageStatus(): MasCompanyMessageStatus = companyMessageStatus

    fun message(): Message? = companyMessage
    fun companyMessage(): Message? = companyMessage
}
