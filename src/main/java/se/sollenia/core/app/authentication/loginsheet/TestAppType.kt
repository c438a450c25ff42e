/*
 * Lists the test app environments; Moshi maps each to a JSON string such as "ung-acc", and @Keep
 * preserves the names through code shrinking.
 */
package se.sollenia.core.app.authentication.loginsheet

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class TestAppType{
    @Json(name = "privat-acc") PRIVATE_ACC,
    @Json(name = "privat-sys") PRIVATE_SYS,
    @Json(name = "sme-acc") CORPORATE_ACC,
    @Json(name = "sme-sys") CORPORATE_SYS,
    @Json(name = "ung-acc") YOUTH_ACC,
    @Json(name = "ung-sys") YOUTH_SYS
}
