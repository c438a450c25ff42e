package se.sollenia.feature.tools.sebid

sealed class OrderSebIdStatus {

    /**
     * Only the two cancellations and Completed are final; NetworkUnavailable and every in-progress
     * state stay non-final.
     */
    val isFinalState: Boolean by lazy {
        this is Cancelled || this is UserCancelled || this is Completed
    }

    object OutstandingTransaction : OrderSebIdStatus()

    /**
     * Also used when there is no client.
     */
    object Started : OrderSebIdStatus()

    object UserSign : OrderSebIdStatus()

    object InProgress : OrderSebIdStatus()

    /**
     * Final state.
     */
    object UserCancelled : OrderSebIdStatus()

    /**
     * Final state.
     */
    object Cancelled : OrderSebIdStatus()

    /**
     * Final state.
     */
    data class Completed(val activationCode: String) : OrderSebIdStatus()

    /**
     * Error state.
     */
    object NetworkUnavailable : OrderSebIdStatus()
}
