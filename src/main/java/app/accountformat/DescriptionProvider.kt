package app.accountformat

/** Gives the text that describes a pair of codes, such as an invoice's from and to codes. */
interface DescriptionProvider {
    fun getDescription(from: Long, to: Long): String
}
