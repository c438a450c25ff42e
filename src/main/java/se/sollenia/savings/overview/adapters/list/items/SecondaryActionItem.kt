package se.sollenia.savings.overview.adapters.list.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A secondary action row of the savings overview list: its title and icon.
 */
data class SecondaryActionItem(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
)
