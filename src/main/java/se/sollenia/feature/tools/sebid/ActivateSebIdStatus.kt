package se.sollenia.feature.tools.sebid

sealed class ActivateSebIdStatus {

    /**
     * Error counts as final; only Pending and NetworkUnavailable leave an activation open for
     * another status check.
     */
    val isFinalState: Boolean by lazy {
        this !is Pending && this !is NetworkUnavailable
    }

    /**
     * Not final; used for both initiated and pending activations.
     */
    object Pending : ActivateSebIdStatus()

    /**
     * Final state.
     */
    object Delivered : ActivateSebIdStatus()

    /**
     * Final state.
     */
    object Cancelled : ActivateSebIdStatus()

    /**
     * Final state.
     */
    object Expired : ActivateSebIdStatus()

    /**
     * Error state.
     */
    object Error : ActivateSebIdStatus()

    /**
     * Error state.
     */
    object NetworkUnavailable : ActivateSebIdStatus()
}
