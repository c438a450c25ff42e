package bankid

/**
 * The customer's BankID and security state as the backend gives it: the page that manages BankID
 * and security, and the address that tells whether the customer has logged out there.
 */
data class BankIdState(val content: Content) {

    data class Content(val url: String, val logoutStatusUrl: String)
}
