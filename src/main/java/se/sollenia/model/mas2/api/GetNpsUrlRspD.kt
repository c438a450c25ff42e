package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer with the address of the NPS survey, when there is one.
 */
@JsonClass(generateAdapter = true)
class GetNpsUrlRspD(val npsUrl: String?)
