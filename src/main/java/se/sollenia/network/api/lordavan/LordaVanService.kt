package se.sollenia.network.api.lordavan

import app.lordavan.ConstantHolder
import app.mas.request.MasConfig
import api.requests.AccountUrls
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import se.sollenia.network.api.lordavan.dto.ApiCarouselImagesResponseV2

/**
 * Fetches the login carousel from the app content service (MasConfig's applicationContentUrl),
 * for the targeting that [source] gives (environment, audience, device), and reads it with [moshi].
 */
class LordaVanService(private val moshi: Moshi, private val source: LordaVanSource) {

    /** The carousel in [language] ("sv" or "en"); a failed answer throws. */
    suspend fun getCarouselImages(language: String): ApiCarouselImagesResponseV2 = withContext(Dispatchers.IO) {
        val url = MasConfig.urlConfig.applicationContentUrl + AccountUrls.mobileAppContentPath(language, "carousel", source.content)
        ConstantHolder.CONSTANT.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Carousel request failed: ${response.code}")
            moshi.adapter(ApiCarouselImagesResponseV2::class.java).fromJson(response.body!!.source())
                ?: throw IOException("Empty carousel answer")
        }
    }
}
