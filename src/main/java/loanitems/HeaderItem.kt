package loanitems

/** What a loan's details header shows: the formatted current debt and current interest. */
data class HeaderItem(val currentDebt: String, val currentInterest: String)
