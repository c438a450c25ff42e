/*
 * Holds one carousel page's view binding as either the phone or the tablet layout type, so the
 * adapter can branch on the type.
 */
package se.sollenia.login.carousel

import androidx.viewbinding.ViewBinding
import se.sollenia.feature.login.carousel.databinding.CarouselPageBinding
import se.sollenia.feature.login.carousel.databinding.CarouselPageTabletBinding

sealed class CarouselPage(val binding: ViewBinding) {
    data class MobileCarouselPage(val pageBinding: CarouselPageBinding) : CarouselPage(pageBinding)
    data class TabletCarouselPage(val pageBinding: CarouselPageTabletBinding) : CarouselPage(pageBinding)
}
