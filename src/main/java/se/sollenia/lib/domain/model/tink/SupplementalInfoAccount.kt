package se.sollenia.lib.domain.model.tink

/** An account the bank offers during set-up, and whether the user chose to add it; [name] is what the list shows. */
data class SupplementalInfoAccount(
    val id: String,
    @JvmField var selected: Boolean,
    val name: String = id,
)
