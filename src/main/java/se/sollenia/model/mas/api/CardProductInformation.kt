/*
 * Pairs a nullable web link string, fixed at construction, with a mutable product component list
 * that starts empty.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas.adapter.model.CardProductComponent

/**
 * Card product information with its product components and web link service.
 */
@JsonClass(generateAdapter = true)
class CardProductInformation (

    val weblinkService: String?

) {
    /**
     * Outside the constructor, so the adapter assigns it after creation, and only when the key is
     * present.
     */
    var productComponents: MutableList<CardProductComponent> = ArrayList<CardProductComponent>()

    override fun toString(): String {
        return buildString {
            append("{ productComponents: ")
            append(productComponents)
            append(", weblinkService: ").append(weblinkService).append(" }")
        }
    }
}
