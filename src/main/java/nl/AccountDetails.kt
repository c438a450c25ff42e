package nl

/** Account details that the backend asks the MasAdapterView to show. */
class AccountDetails
