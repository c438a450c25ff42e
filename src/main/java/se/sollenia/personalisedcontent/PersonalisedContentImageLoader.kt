/*
 * Loads a content item's image into an ImageView with Glide, using a placeholder resource from
 * PersonalisedContentUtils instead when demo mode is on.
 */
package se.sollenia.personalisedcontent

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import se.sollenia.personalisedcontent.model.PersonalisedContent.PersonalisedContentData
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils

fun PersonalisedContentData.loadImage(
    context: Context,
    view: ImageView,
    isDemoMode: Boolean
) {
    Glide.with(context).asDrawable().load(
        if (isDemoMode) {
            PersonalisedContentUtils.placeholderRes(this)
        } else {
            image
        }
    )

        // The memory cache is only used in demo mode
        .skipMemoryCache(!isDemoMode)
        .into(view)
}
