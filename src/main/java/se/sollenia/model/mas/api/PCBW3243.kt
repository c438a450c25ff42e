package se.sollenia.model.mas.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * One billed card transaction row of the backend's PCBW3243 record: amounts, currencies, dates,
 * card and merchant.
 */
@Parcelize
@JsonClass(generateAdapter = true)
class PCBW3243(
    val advAmt: Long,
    val advAmtCurrCode: String,
    val adviceId: Long,
    val amtDecQuant: Long,
    val cardNo: String,
    val convRateQuant: BigDecimal,
    val currMarkupPerc: BigDecimal,
    val dueDate: String,
    val extAccountNo: String,
    val fakturaNr: Long,
    val inBalAmt: BigDecimal,
    val invoiceDate: String,
    val invoiceTypeCode: Long,
    val origAmt: Long,
    val origAmtCurrCode: String,
    val origAmtDate: String,
    val origAmtDecQuant: Long,
    val outBalAmt: BigDecimal,
    val postingDate: String,
    val roundOfAmt: Long,
    val rowId: Long,
    val seCityName: String,
    val seName: String,
    val totalAdviceAmt: BigDecimal,
    val totalMinDueAmt: BigDecimal,
    val transId: Long,
    val transSubtypeCode: Long,
    val transTyp: String,
    val transTypeCode: Long,
    val vatAmt: Long
) : Parcelable
