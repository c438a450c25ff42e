package se.sollenia.network.api.customerservice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A topic of the customer service guides, shown as a tile with its icon. */
@Parcelize
data class Category(
    val id: Int,
    val title: String,
    val icon: Icon,
) : Parcelable {
    @Parcelize
    data class Icon(val url: String?) : Parcelable
}

/** A guide as listed: its id and title. */
data class Guide(
    val id: Int,
    val title: String,
)

data class ListCategoriesResponse(
    val categories: List<Category>?,
)

/** One page of guides; totalCount counts all guides that match, over every page. */
data class ListGuidesResponse(
    val guides: List<Guide>,
    val totalCount: Int,
)

/** A guide in full: its text, the questions (options) it asks, and related guides. */
data class GuideDetails(
    val id: Int,
    val title: String?,
    val body: String?,
    val options: List<Option>?,
    val guides: List<Guide>?,
)

/** An answer to a guide's question; its details are fetched when the user picks it. */
data class Option(
    val id: Int,
    val name: String,
    var details: GuideDetails?,
)
