/*
 * Builds the LordaVanSource content string from three comma-joined parts. They are the carousel
 * image environment, "Youth" or "SME" depending on whether preferences are initialised, and
 * "tablet" or "mobile" from the isTablet resource, for example env,Youth,mobile.
 */
package app.lordavan

import android.content.Context
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.network.api.lordavan.LordaVanSource
import se.sollenia.ungdom.R

class LordaVanTargeting(
    private val context: Context,
    private val engineeringPreferences: EngineeringPreferences,
    private val preferences: SebPreferences,
) : LordaVanSource {
    override fun getContent(): String {
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        return StringBuilder()
            .append(
                if (EngineeringPreferences.isProduction) {
                    EngineeringPreferences.CarouselImageEnvironment.PROD.value
                } else {
                    engineeringPreferences.carouselImageUrl
                }
            )
            .append(',')
            .append(if (preferences.initialised) "Youth" else "SME")
            .append(',')
            .append(if (isTablet) "tablet" else "mobile")
            .toString()
    }
}
