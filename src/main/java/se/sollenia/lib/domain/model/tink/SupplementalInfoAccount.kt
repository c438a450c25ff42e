package se.sollenia.lib.domain.model.tink

/** An account the bank offers during set-up, and whether the user chose to add it. */
data class SupplementalInfoAccount(
    val id: String,
    @JvmField var selected: Boolean,
)
