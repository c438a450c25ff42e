/*
 * Holds a Moshi adapter that reads ConditionType from a JSON string by constant name or from a
 * number by ordinal, gives null for any other value, and writes the name.
 */
package se.sollenia.network.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import se.sollenia.model.mas.api.ConditionType

class NetworkModule {

    object ConditionTypeAdapter {

        @FromJson
        fun fromJson(value: Any) = when (value) {
            is String -> ConditionType.valueOf(value)
            is Number -> ConditionType.values()[value.toInt()]
            else -> null
        }

        @ToJson
        fun toJson(value: ConditionType) = value.toString()
    }
}
