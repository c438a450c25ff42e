/*
 * Holds one record of 21 properties with Long, String and BigDecimal values, each bound through
 * @Json to an upper-case JSON key. Every parameter is non-null and has no default, so a Moshi
 * adapter for this class treats all 21 keys as required. toString reuses the JSON key names, so
 * its output can be matched against raw payloads.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
internal class PCBW3281(
    @Json(name = "ADV_AMT") val advAmt: Long,
    @Json(name = "ADV_AMT_CURR_CODE") val advAmtCurrCode: String,
    @Json(name = "AFFECT_FUND_FL") val affectFundFlag: String,
    @Json(name = "AMT_DEC_QUANT") val amtDecQuant: Long,
    @Json(name = "CARD_NO") val cardNo: String,
    @Json(name = "CONV_RATE_QUANT") val convRateQuant: BigDecimal,
    @Json(name = "CURR_MARKUP_PERC") val currMarkupPerc: BigDecimal,
    @Json(name = "ORIG_AMT") val origAmt: Long,
    @Json(name = "ORIG_AMT_CURR_CODE") val origAmtCurrCode: String,
    @Json(name = "ORIG_AMT_DATE") val origAmtDate: String,
    @Json(name = "ORIG_AMT_DEC_QUANT") val origAmtDecQuant: Long,
    @Json(name = "POSTING_DATE") val postingDate: String,
    @Json(name = "RESERVE_AMT_FL") val reserveAmtFlag: String,
    @Json(name = "RES_PRESENTATN_CD") val resPresentatnCode: String,
    @Json(name = "ROW_ID") val rowId: Long,
    @Json(name = "SE_CITY_NAME") val seCityName: String,
    @Json(name = "SE_NAME") val seName: String,
    @Json(name = "TRANS_ID") val transId: Long,
    @Json(name = "TRANS_SUBTYPE_CODE") val transSubtypeCode: Long,
    @Json(name = "TRANS_TYPE_CODE") val transTypeCode: Long,
    @Json(name = "VAT_AMT") val vatAmt: Long,
) {
    /**
     * Lists the properties in declaration order as "KEY: value" pairs inside "{ " and " }",
     * separated by ", ", for example "{ ADV_AMT: 5, ..., VAT_AMT: 0 }". String values are appended
     * without quotes, so the result is readable text but not valid JSON.
     */
    override fun toString(): String = buildString {
        append("{ ")
        append("ADV_AMT: ").append(advAmt).append(", ")
        append("ADV_AMT_CURR_CODE: ").append(advAmtCurrCode).append(", ")
        append("AFFECT_FUND_FL: ").append(affectFundFlag).append(", ")
        append("AMT_DEC_QUANT: ").append(amtDecQuant).append(", ")
        append("CARD_NO: ").append(cardNo).append(", ")
        append("CONV_RATE_QUANT: ").append(convRateQuant).append(", ")
        append("CURR_MARKUP_PERC: ").append(currMarkupPerc).append(", ")
        append("ORIG_AMT: ").append(origAmt).append(", ")
        append("ORIG_AMT_CURR_CODE: ").append(origAmtCurrCode).append(", ")
        append("ORIG_AMT_DATE: ").append(origAmtDate).append(", ")
        append("ORIG_AMT_DEC_QUANT: ").append(origAmtDecQuant).append(", ")
        append("POSTING_DATE: ").append(postingDate).append(", ")
        append("RESERVE_AMT_FL: ").append(reserveAmtFlag).append(", ")
        append("RES_PRESENTATN_CD: ").append(resPresentatnCode).append(", ")
        append("ROW_ID: ").append(rowId).append(", ")
        append("SE_CITY_NAME: ").append(seCityName).append(", ")
        append("SE_NAME: ").append(seName).append(", ")
        append("TRANS_ID: ").append(transId).append(", ")
        append("TRANS_SUBTYPE_CODE: ").append(transSubtypeCode).append(", ")
        append("TRANS_TYPE_CODE: ").append(transTypeCode).append(", ")
        // VAT_AMT is the last entry and gets no trailing separator before the closing " }".
        append("VAT_AMT: ")
        append(vatAmt)
        append(" }")
    }
}
