/*
 * Supplies carousel slides as a cold flow that emits one list per collection, taken from memory or
 * from a JSON file on disk. After that emit, it always fetches a fresh response from the network,
 * warms Glide's cache with the images and rewrites the file. The in-memory response is shared
 * state: a file read sets it, and a download sets it again, so later collections can emit without
 * disk access. Emitted slides pass through a language check and engineering overrides before
 * reaching the caller.
 */
package se.sollenia.login.carousel.repository

import android.content.Context
import app.carousel.CarouselItem
import com.bumptech.glide.Glide
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import logging.TimberLogger
import okio.buffer
import okio.source
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.network.api.lordavan.LordaVanService
import se.sollenia.network.api.lordavan.dto.ApiCarouselImageV2
import se.sollenia.network.api.lordavan.dto.ApiCarouselImagesResponseV2

/**
 * This class is responsible for
 * 1) Caching the dynamic images and slideshow data fetched from network
 * 2) Providing the slideshow data for the current language to the caller
 */
class SlideshowRepository(
    private val context: Context,
    private val filePath: String,
    private val moshi: Moshi,
    private val lordaVanService: LordaVanService,
    private val engineeringPreferences: EngineeringPreferences,
) {

    /**
     * Null until a file read or a download succeeds. Read without synchronisation from whichever
     * coroutine collects the flow.
     */
    private var cachedResponse: ApiCarouselImagesResponseV2? = null
    /**
     * Built on first use, then reused for both reading and writing the file.
     */
    private val jsonAdapter: Lazy<JsonAdapter<ApiCarouselImagesResponseV2>> = lazy {
        moshi.adapter(ApiCarouselImagesResponseV2::class.java)
    }

    /**
     * The collector waits for the whole download inside finally before collection completes. The
     * list it returns is discarded here.
     */
    fun getCarouselImages(forceReload: Boolean): Flow<List<CarouselItem.CarouselLinkImage>> = flow {
        val cachedImages = cachedResponse

        try {

            if (cachedImages != null && !forceReload) {
                emitImages(cachedImages)
            } else {

                // A missing file on first launch or malformed JSON becomes null, so an empty list
                // is emitted instead of failing the flow. Cancellation is rethrown so the
                // collector can still stop the flow.
                val loadedCachedImagesInBackground = try {
                    loadImagesFromCache()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    null
                }

                // Null also covers a file that parses to a JSON null.
                if (loadedCachedImagesInBackground == null) {
                    emit(emptyList())
                } else {
                    emitImages(loadedCachedImagesInBackground)
                }
            }
        } finally {
            // Always refresh the cached images from the network afterwards
            downloadAndCacheCarouselImages()
        }
    }

    private suspend fun FlowCollector<List<CarouselItem.CarouselLinkImage>>.emitImages(
        response: ApiCarouselImagesResponseV2,
    ) {
        val images =
            // Only a response in the current locale's language is shown
            if (response.metadata.language != if (Locale.getDefault().language.startsWith("sv")) "sv" else "en") {
                emptyList<CarouselItem.CarouselLinkImage>()
            } else {
                response.data.carousel.images.map {
                    // Subtitle order: hide beats override, override is used only when both enabled
                    // and non-null, otherwise the server text is used. The CTA override has no
                    // null check, so an enabled but empty override yields a null ctaText.
                    val shouldUseCtaOverride =
                        engineeringPreferences.useCarouselSubtitleOverride &&
                            engineeringPreferences.carouselSubtitleOverride != null

                    CarouselItem.CarouselLinkImage(
                        imageUrl = it.imageUrl,
                        name = it.name,
                        linkUrl = it.linkUrl,
                        heightByWidthImageRatio = it.heightByWidthImageRatio,
                        subTitle = if (engineeringPreferences.hideCarouselSubtitle) {
                            null
                        } else if (shouldUseCtaOverride) {
                            engineeringPreferences.carouselSubtitleOverride
                        } else {
                            it.subTitle
                        },
                        ctaText = if (engineeringPreferences.hideCarouselCta) {
                            null
                        } else if (engineeringPreferences.useCarouselCtaOverride) {
                            engineeringPreferences.carouselCtaOverride
                        } else {
                            it.ctaText
                        },
                    )
                }
            }

        emit(images)
    }

    /**
     * The memory copy is replaced before preloading and writing. If either of those fails, memory
     * holds the new response while the file keeps the old one, and the empty list is returned.
     */
    private suspend fun downloadAndCacheCarouselImages(): List<ApiCarouselImageV2> {
        return withContext(Dispatchers.IO) {
            try {
                val language =
                    Locale.getDefault().language.let { if (it.startsWith("sv")) "sv" else "en" }
                val response = lordaVanService.getCarouselImages(language = language)
                cachedResponse = response

                val images = response.data.carousel.images
                preloadGlideCache(images)

                // Opening the stream truncates the file, so each successful download fully
                // replaces the previous JSON.
                FileOutputStream(filePath).use {
                    it.write(jsonAdapter.value.toJson(response).toByteArray())
                }
                images
            } catch (e: Throwable) {
                TimberLogger.Companion.error(e, "Something went wrong when caching dynamic carousel images")
                emptyList<ApiCarouselImageV2>()
            }
        }
    }

    private suspend fun preloadGlideCache(images: List<ApiCarouselImageV2>) {
        withContext(Dispatchers.IO) {
            // Each get() blocks until that image is downloaded, so images load one after another.
            // The first failure aborts the rest and skips the file write.
            images.map {
                Glide.with(context)
                    .downloadOnly()
                    .load(it.imageUrl)
                    .submit()
                    .get()
            }
        }
    }

    /**
     * If the file is missing, FileInputStream throws, and the caller's try converts that into an
     * empty emission.
     */
    private suspend fun loadImagesFromCache(): ApiCarouselImagesResponseV2? {
        return withContext(Dispatchers.IO) {
            FileInputStream(filePath).use {
                jsonAdapter.value
                    .fromJson(it.source().buffer())
                    .also { response ->
                        cachedResponse = response
                    }
            }
        }
    }
}
