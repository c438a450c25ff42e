package ml

/** A company (role) that the user can act for, with the customer behind it. */
data class CompanyInfo(val customer: Customer) {
    data class Customer(val customerNo: String?)
}
