package app.config

import se.sollenia.common.util.BuildConfigUtil

/** The feature switches that the attest counts read. */
class FeatureConfig {
    /** Files to add count only in subscription builds, as on the SME payments overview (whose rows also need bunt enabled). */
    fun isFilesToAddEnabled(): Boolean = BuildConfigUtil.isSubscription
}
