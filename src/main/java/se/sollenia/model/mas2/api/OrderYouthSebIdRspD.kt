package se.sollenia.model.mas2.api

/**
 * Answer of an order of a youth digital ID: the session it was made in and the activation code
 * that finishes it.
 */
class OrderYouthSebIdRspD(
    val session: String?,
    val activationCode: String?
) {
    /** The activation code is shown only as its hash. */
    override fun toString(): String = "{ session: $session, activationCode: ${activationCode?.hashCode()} }"
}
