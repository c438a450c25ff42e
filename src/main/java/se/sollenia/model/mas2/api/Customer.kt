package se.sollenia.model.mas2.api

/**
 * The customer among the parties of an engagement: the signed-in user's ids and name.
 */
class Customer {
    var userId: String? = null
    var customerId: String? = null
    var firstName: String? = null
    var lastName: String? = null
}
