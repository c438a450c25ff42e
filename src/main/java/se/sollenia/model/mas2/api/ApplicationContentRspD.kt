package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the application content call: its result holds the info message texts.
 */
@JsonClass(generateAdapter = true)
class ApplicationContentRspD(val result: Result?) {
    class Result(val content: ApplicationContent?)

    override fun toString(): String = "{ result: ${result?.hashCode()} }"
}
