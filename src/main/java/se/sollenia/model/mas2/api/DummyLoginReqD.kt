package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Body of a login against the mock server.
 */
@JsonClass(generateAdapter = true)
class DummyLoginReqD {
    lateinit var uid: String
    lateinit var sessionLifetime: String
    lateinit var sebDpUserid12: String
    lateinit var sebLogin: String
    lateinit var group: String
    lateinit var sessionInactiveTimeout: String
    lateinit var sebBidUserid12: String
}
