package se.sollenia.network.api.lordavan.dto

/** The login carousel as the content service answers it: the language it is written in, and its images. */
data class ApiCarouselImagesResponseV2(val metadata: Metadata, val data: Data) {
    data class Metadata(val language: String)
    data class Data(val carousel: Carousel)
    data class Carousel(val images: List<ApiCarouselImageV2>)
}

/** One slide of the login carousel: its picture, name and link, with optional subtitle and call to action. */
data class ApiCarouselImageV2(
    val imageUrl: String,
    val name: String,
    val linkUrl: String?,
    val heightByWidthImageRatio: Double?,
    val subTitle: String?,
    val ctaText: String?,
)
