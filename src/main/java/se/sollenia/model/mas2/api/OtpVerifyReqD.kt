package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Request data of the one-time code check: the code the customer got by SMS.
 */
@JsonClass(generateAdapter = true) class OtpVerifyReqD {
  lateinit var otp: String

  /** The code is shown only as its hash. */
  override fun toString(): String = "{ otp: ${otp.hashCode()} }"
}
