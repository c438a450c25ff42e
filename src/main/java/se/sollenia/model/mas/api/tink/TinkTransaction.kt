package se.sollenia.model.mas.api.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The categorised form of a transaction: the account it was booked on and its category.
 */
@Parcelize
class TinkTransaction(
    val accountId: String?,
    val category: TinkCategory?
) : Parcelable
