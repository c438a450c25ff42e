package details

import loanitems.DetailsItem

/** A row of a loan's details list, under the name the external loan's details screen builds them by. */
typealias Detail = DetailsItem

/** Adds the row [titleRes] with [value] to [list] (this list unless another is named). */
fun MutableList<Detail>.addDetail(titleRes: Int, value: String?, list: MutableList<Detail> = this) {
    list.add(Detail(titleRes, value))
}

/** Adds the date row [titleRes] with [value] to [list] only when [condition] holds. */
fun addDateDetail(list: MutableList<Detail>, titleRes: Int, value: String?, condition: Boolean) {
    if (condition) list.addDetail(titleRes, value)
}
