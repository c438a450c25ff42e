package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * Answer to the list of domestic payments to attest: the service payload ("d") and the error ("X").
 */
@JsonClass(generateAdapter = true)
class ListDomesticAttestPaymentsRspData(
    val service: Lista02Uppdrag01_Service?,
    val exception: SebException?
)
