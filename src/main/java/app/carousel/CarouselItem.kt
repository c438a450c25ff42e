/*
 * Describes carousel slides as two variants: one built from bundled drawable and string resources
 * whose defaults form the login slide, and one from a remote image URL with plain text. Both
 * expose optional link text, web link and deeplink.
 */
package app.carousel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import se.sollenia.ungdom.R

/**
 * Sealed, so a when over CarouselItem can cover both variants without an else branch.
 */
sealed interface CarouselItem {
    val linkText: String?
    val link: String?
    val deeplink: String?

    data class CarouselResourceImage internal constructor(
        @DrawableRes val image: Int = R.drawable.login_default_background,
        @StringRes val title: Int = R.string.login_carousel_title,
        @StringRes val body: Int = R.string.login_carousel_body,
        @StringRes val linkRes: Int = R.string.login_carousel_link,
        override val link: String? = null,
        override val linkText: String? = null,
        override val deeplink: String? = null
    ) : CarouselItem

    /**
     * Through the secondary constructor below, deeplink is always null, subTitle becomes body and
     * ctaText becomes linkText.
     */
    data class CarouselLinkImage(
        val imageLink: String,
        val title: String,
        val body: String?,
        override val linkText: String?,
        override val link: String?,
        override val deeplink: String?
    ) : CarouselItem {
        /** A slide as the carousel service answers it (SlideshowRepository): name, subtitle and call to action are title, body and link text. */
        constructor(
            imageUrl: String,
            name: String,
            linkUrl: String?,
            heightByWidthImageRatio: Double?,
            subTitle: String?,
            ctaText: String?,
        ) : this(imageUrl, name, subTitle, ctaText, linkUrl, null)
    }
}
