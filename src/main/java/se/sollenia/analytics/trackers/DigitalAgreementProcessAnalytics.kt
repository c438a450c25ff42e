package se.sollenia.analytics.trackers

/** Analytics of the digital agreement process: where the process was opened from. */
object DigitalAgreementProcessAnalytics {
    enum class Origin {
        ONE_LINER;

        /** The origin as the tracked screen names it. */
        fun screenName(): String = name.lowercase()
    }
}
