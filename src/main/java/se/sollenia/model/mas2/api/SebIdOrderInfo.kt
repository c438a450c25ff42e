package se.sollenia.model.mas2.api

/**
 * The order of a youth digital ID, with its activation.
 */
class SebIdOrderInfo {
    /** The reference the activation is ordered under. */
    var orderReference: String? = null

    var orderId: String? = null
}
