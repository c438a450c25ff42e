package messages

/**
 * A message to the selected company, part of its company info; shown as an SME inline message
 * whose button opens url.
 */
data class CompanyMessage(
    val title: String?,
    val message: String?,
    val buttonLabel: String?,
    val url: String?,
)
