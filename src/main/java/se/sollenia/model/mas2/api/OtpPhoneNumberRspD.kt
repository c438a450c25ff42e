package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer with the phone number that one-time codes are sent to, when the customer has one; a
 * failed call carries the problem fields of the auth flow service instead.
 */
@JsonClass(generateAdapter = true)
class OtpPhoneNumberRspD(val phoneNumber: String?, errorTitle: String?, httpErrorStatus: Int?, errorType: String?, errorDetail: String?) :
    AuthFlowBaseResponse(errorTitle, httpErrorStatus, errorType, errorDetail)
