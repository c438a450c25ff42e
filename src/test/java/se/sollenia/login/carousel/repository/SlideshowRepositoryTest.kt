/*
 * Checks SlideshowRepository against a JSON cache file written into the app's files directory,
 * with the default locale set by the test and restored afterwards. Each slides() call rewrites the
 * cache with one slide tagged with a language, builds a fresh repository, and takes the single
 * list its flow emits, cut down to body and link-text pairs. The test shows that a language
 * mismatch drops the slide and that engineering preferences can hide the subtitle and replace the
 * call-to-action text.
 */
package se.sollenia.login.carousel.repository

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.network.api.lordavan.LordaVanService

/** The login carousel shows the cached slides in the phone's language, with the engineering overrides applied. */
@RunWith(RobolectricTestRunner::class)
class SlideshowRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val cache = File(context.filesDir, "carousel.json")
    /**
     * Captured at construction so restoreLocale can undo Locale.setDefault; otherwise the changed
     * default would carry into later tests in the same JVM.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * The cache is written before the repository is built, so each call reads the new contents.
     */
    private fun slides(language: String): List<Pair<String?, String?>> {
        cache.writeText(
            """{"metadata":{"language":"$language"},"data":{"carousel":{"images":[""" +
                """{"imageUrl":"https://img/1.png","name":"Save","linkUrl":"https://save","subTitle":"Start saving","ctaText":"Read"}]}}}"""
        )
        // The service has no server here: its refresh fails and is only logged.
        val repository = SlideshowRepository(context, cache.path, moshi, LordaVanService(moshi) { "default" }, EngineeringPreferences(context))
        // single() fails unless the flow emits exactly one list; the pairs keep only the two
        // fields the overrides change.
        return runBlocking { repository.getCarouselImages(false).single() }.map { it.body to it.linkText }
    }

    @Test
    fun showsOnlySlidesInThePhonesLanguageWithOverrides() {
        Locale.setDefault(Locale.ENGLISH)
        // The subtitle comes back as the body and ctaText as the link text.
        assertEquals(listOf("Start saving" to "Read"), slides("en"))
        // The same slide tagged sv gives no slides under an English locale.
        assertEquals(emptyList<Pair<String?, String?>>(), slides("sv"))

        // commit() writes synchronously, so the repository built in the next slides() call sees
        // these values.
        EngineeringPreferences(context).sharedPreferences.edit()
            .putBoolean("engineering_hide_carousel_subtitle", true)
            .putBoolean("engineering_use_carousel_cta_override", true)
            .putString("engineering_carousel_cta_override", "Try it").commit()
        // Hiding the subtitle nulls the body, and the enabled override replaces the link text.
        assertEquals(listOf(null to "Try it"), slides("en"))
    }
}
