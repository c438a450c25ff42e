package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A payment file that can be sent (PCBW3024): the file, its agreement, its kind (fileTypeCode 1 to 5) and who made it.
 */
@Parcelize
class PCBW3024(
    val fileId: String?,
    val fileName: String?,
    val fileDate: String?,
    val agreementNumber: String?,
    val agreementName: String?,
    val statusText: String?,
    val fileTypeCode: Long,
    val paymentCount: Long?,
    val createdBy: String?,
    val fileReference: String?
) : Parcelable
