package loanitems

import androidx.annotation.StringRes

/**
 * One row of a loan's details: its title, as a resource or as text (the resource wins), and its
 * value. A section title is a row too, its value shown beside the title.
 */
data class DetailsItem(@StringRes val titleRes: Int?, val value: String?, val title: String? = null)
