package se.sollenia.model.mas.api.tink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An expense category: its code, its name and the category it lies under, if any.
 */
@Parcelize
class TinkCategory(
    val code: String?,
    val name: String?,
    val parent: TinkCategory?,
    /** The aggregator's id, where the category came from the aggregator (checkCategory). */
    val id: String? = null,
) : Parcelable
