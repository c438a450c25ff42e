package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer with the phone number that one-time codes are sent to, when the customer has one.
 */
@JsonClass(generateAdapter = true)
class OtpPhoneNumberRspD(val phoneNumber: String?)
