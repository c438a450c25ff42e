package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A payment file waiting for attest (PCBW3023): the file, its agreement, its kind (fileTypeCode 1 to 5), its count and total, who made it and the registrar it waits with.
 */
@Parcelize
class PCBW3023(
    val fileId: String?,
    val fileName: String?,
    val fileDate: String?,
    val agreementNumber: String?,
    val agreementName: String?,
    val statusText: String?,
    val fileTypeCode: Long,
    val paymentCount: Long?,
    val totalAmount: BigDecimal?,
    val createdBy: String?,
    val fileReference: String?,
    val registrarId: String?
) : Parcelable
