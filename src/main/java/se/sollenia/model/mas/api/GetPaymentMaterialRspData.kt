package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * Answer to the payment material request: the service payload ("d") and the error ("X").
 */
@JsonClass(generateAdapter = true)
class GetPaymentMaterialRspData(
    val service: Hamta01Betalunderlag01_Service?,
    val error: SebException?
)
