package app.mas.request

import se.sollenia.model.framework.HttpRequest

/**
 * Asks the customer review service how the customer's review (the web agreement the customer fills
 * in) stands; the answer's status code tells it.
 */
class ReviewTaskRequest : HttpRequest() {
    override val operationName: String get() = "customer_review"

    override fun url(): String = MasConfig.urlConfig.customerReviewServiceUrl

    override fun toString() = "{ }"
}
