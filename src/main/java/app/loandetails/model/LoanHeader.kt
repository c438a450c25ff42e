package app.loandetails.model

/** The header card of a loan's details: the loan's title and a line that describes it. */
data class LoanHeader(
    val title: String?,
    val description: String?
)
