package cards

/** A card on a credit or debit card account, as the backend's card records give it. */
abstract class MasAccount {
    abstract fun getHolderName(): String

    abstract fun getDisplayName(): String

    abstract fun getAccountId(): Long

    abstract fun getCardNumber(): String

    /** The last day the card is valid, in the record's time format. */
    abstract fun getValidUntil(): Long
}
