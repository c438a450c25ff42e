package ui

import android.view.View

/**
 * The holdings sort row that CarouselActionClickListener's kind 1 opens the sort menu from. Nothing
 * builds that kind (nor this row), so nothing implements it; it holds only the member that kind reads.
 */
interface ItemSortBinding {
    val sortIcon: View
}
