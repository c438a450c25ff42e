package se.sollenia.core.app.aggregation.util

import android.app.Activity
import android.content.Intent

/** Starts the intent a provider update hands over (the bank's or the aggregator's login) from [activity]. */
object AggregationUtils {
    @JvmStatic
    fun startIntent(activity: Activity, intent: Intent?) = activity.startActivity(intent)
}

/** [AggregationUtils.startIntent] under the loans screens' names. */
fun openIntent(activity: Activity, intent: Intent) = AggregationUtils.startIntent(activity, intent)

fun Activity.launchAggregation(intent: Intent) = AggregationUtils.startIntent(this, intent)
