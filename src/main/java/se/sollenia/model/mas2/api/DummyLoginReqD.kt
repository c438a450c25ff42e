package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Body of a login against the mock server. The login sets the user's ids and login name; the
 * adapter writes them under the mock's names: uid and seb_bid_userid12 the full user id,
 * seb_dp_userid12 the digipass id (shortId), seb_login the login name. What no caller sets is
 * left out of the body.
 */
@JsonClass(generateAdapter = true)
class DummyLoginReqD {
    var shortId: String? = null
    var userId: String? = null
    var loginName: String? = null
    /** The client the login is made for; DummyLoginRequest sends none. */
    var clientId: Int = 0

    var uid: String?
        get() = userId
        set(value) { userId = value }
    var sebDpUserid12: String?
        get() = shortId
        set(value) { shortId = value }
    var sebBidUserid12: String?
        get() = userId
        set(value) { userId = value }
    var sebLogin: String?
        get() = loginName
        set(value) { loginName = value }
    var sessionLifetime: String? = null
    var group: String? = null
    var sessionInactiveTimeout: String? = null
}
