/*
 * Holds one required CardOpenPageResult; toString prints its identity hash, because that class
 * does not override hashCode.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * Response data wrapping a [CardOpenPageResult].
 */
@JsonClass(generateAdapter = true)
class CardOpenPageContentRspData (

    val result: CardOpenPageResult
    
) {
    override fun toString(): String {
        return "{ result: " + result.hashCode() + " }"
    }

}
