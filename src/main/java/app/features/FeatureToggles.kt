package app.features

import app.config.FeatureConfig

/** Holds the app's one [FeatureConfig]. */
object FeatureToggles {
    @JvmField
    var config = FeatureConfig()

    object Holder {
        @JvmStatic
        fun getInstance(): FeatureConfig = config
    }
}
