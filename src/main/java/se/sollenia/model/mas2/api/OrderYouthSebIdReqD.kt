package se.sollenia.model.mas2.api

/**
 * Request data of an order of a youth digital ID: the order is made for the session in its path,
 * so the body is empty.
 */
class OrderYouthSebIdReqD {
    override fun toString(): String = "{ }"
}
