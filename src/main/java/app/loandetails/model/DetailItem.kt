package app.loandetails.model

import androidx.annotation.StringRes

/** One row of a loan details card: its title (a string resource, else [title]) and its value. */
data class DetailItem(
    @StringRes val titleResId: Int?,
    val title: String?,
    val value: String?
)
